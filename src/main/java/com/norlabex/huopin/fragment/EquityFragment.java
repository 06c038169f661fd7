/*
 * Shows a member's benefits page: a header with the name, team count and invitation code, and a
 * paged product list below it. Loading goes through a RefreshHelper wired to customRefreshLayout.
 * Each page request ends in onRefreshData, whose success fills the header, keeps the invitation
 * code in mCode and hands the goods list to the helper. The adapter's callbacks open product
 * details, a commission dialog or a share flow. The header panels open other screens or copy
 * mCode. Some load errors end the session and send the user to login.
 */
package com.norlabex.huopin.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norlabex.huopin.activity.LoginActivity;
import com.norlabex.huopin.activity.MyFollowersActivity;
import com.norlabex.huopin.activity.OrchardActivity;
import com.norlabex.huopin.activity.ProductDetailsActivity;
import com.norlabex.huopin.activity.SuperValueActivity;
import com.norlabex.huopin.adapter.ProductAdapterForEquity;
import com.norlabex.huopin.base.BaseFragment;
import com.norlabex.huopin.bean.EquityEntity;
import com.norlabex.huopin.bean.HotProductEntity;
import com.norlabex.huopin.bean.InvitePicEntity;
import com.norlabex.huopin.bean.SelfBean;
import com.norlabex.huopin.listener.OnCustomRefreshListener;
import com.norlabex.huopin.listener.OnItemClickListener;
import com.norlabex.huopin.net.HttpHelper;
import com.norlabex.huopin.util.ActivityManagerUtil;
import com.norlabex.huopin.util.ImageUtil;
import com.norlabex.huopin.util.RefreshHelper;
import com.norlabex.huopin.util.ToastUtil;
import com.norlabex.huopin.util.ToastUtils;
import com.norlabex.huopin.weight.CustomRefreshLayout;
import com.norlabex.huopin.weight.ShareDialog;
import com.norlabex.huopin.weight.SharePopHelper;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

import qiu.niorgai.R;

/**
 * 会员权益页：会员信息、邀请码与商品列表
 */
public class EquityFragment extends BaseFragment implements OnCustomRefreshListener, View.OnClickListener {


    /**
     * Every id here comes from com.norlabex.huopin.R except ivAvatar. The binding class must use the
     * same R for each field.
     */
    @BindView(com.norlabex.huopin.R.id.customRefreshLayout)
    CustomRefreshLayout customRefreshLayout;
    @BindView(com.norlabex.huopin.R.id.cummunity_rv)
    RecyclerView goodsRecycleView;
    /**
     * Created in init. Every click and share callback reads its list to map a position to a
     * product.
     */
    private ProductAdapterForEquity productAdapter;
    /**
     * Handles paging for customRefreshLayout. onRefreshData answers its requests and passes each
     * page back through setData.
     */
    private RefreshHelper<HotProductEntity.ResponseBean.GoodsListBean> refreshHelper;
    @BindView(com.norlabex.huopin.R.id.lyContain)
    LinearLayout lyContain;
    @BindView(R.id.image)
    ImageView ivAvatar;
    @BindView(com.norlabex.huopin.R.id.tv_name)
    TextView tvName;
    @BindView(com.norlabex.huopin.R.id.tv_group_num)
    TextView tvGroupNum;
    @BindView(com.norlabex.huopin.R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(com.norlabex.huopin.R.id.tv_voucher_num)
    TextView tvVoucherNum;
    @BindView(com.norlabex.huopin.R.id.tv_copy)
    TextView tvCopy;
    @BindView(com.norlabex.huopin.R.id.tv_all)
    TextView tvAll;
    @BindView(com.norlabex.huopin.R.id.ly_voucher)
    LinearLayout lyVoucher;
    @BindView(com.norlabex.huopin.R.id.ly_fruit)
    LinearLayout lyFruit;
    /**
     * Invitation code from the latest successful load; the tv_copy handler puts it on the
     * clipboard.
     */
    private String mCode = "";
    private EquityEntity mEquityEntity;

    @Override
    protected int getLayoutId() {
        // The layout comes from com.norlabex.huopin.R, the same R that supplies every bound id
        // except the avatar's.
        return com.norlabex.huopin.R.layout.fragment_equity;
    }


    @Override
    protected void init() {
        goodsRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // The helper gets this fragment as its refresh listener, so its refreshes come back
        // through onRefreshData.
        refreshHelper = new RefreshHelper<>(customRefreshLayout, this);
        productAdapter = new ProductAdapterForEquity();
        goodsRecycleView.setAdapter(productAdapter);

        // Starts the first load right away. The listeners below only matter once items are shown.
        refreshHelper.autoRefresh();
        productAdapter.setGoodsListener(new ProductAdapterForEquity.GoodsListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onCommissionTip(int position) {

                // Only products whose isShow is exactly "1" get the dialog. TextUtils.equals
                // returns false for null, so a missing flag shows nothing.
                if (TextUtils.equals("1", productAdapter.getDataList().get(position).getIsShow())) {

                    // The product's text lines are copied into an array for setItems. With two
                    // lines, the dialog lists two rows under the custom centred title.
                    String[] items = new String[productAdapter.getDataList().get(position).getText().size()];
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                    TextView title = new TextView(mContext);
                    title.setText("获取佣金方式");
                    title.setPadding(0, 40, 0, 20);
                    title.setTextSize(18);
                    title.setTextColor(getResources().getColor(com.norlabex.huopin.R.color.text_black));
                    title.setGravity(Gravity.CENTER);
                    builder.setCustomTitle(title);

                    for (int i = 0; i < productAdapter.getDataList().get(position).getText().size(); i++) {
                        items[i] = productAdapter.getDataList().get(position).getText().get(i);
                    }
                    // Both click handlers are empty, so tapping a row or the OK button only closes
                    // the dialog, which AlertDialog does by default.
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onShare(int position) {
                // Sharing first needs the product's invite picture from the server (see
                // getInvitePic).
                getInvitePic(position);
            }

            @Override
            public void onBuy(int position) {
                // Tapping buy and tapping the row both open the product's details with the same
                // second argument, "0".
                startActivity(ProductDetailsActivity.newIntent(mContext, productAdapter.getDataList().get(position).getId(), "0"));
            }
        });
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                startActivity(ProductDetailsActivity.newIntent(mContext, productAdapter.getDataList().get(position).getId(), "0"));
            }
        });
        // The team panel opens MyFollowersActivity and the fruit panel opens OrchardActivity. The
        // two text buttons share onClick below.
        lyVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyFollowersActivity.newIntent(mContext));
            }
        });
        lyFruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OrchardActivity.newIntent(mContext));

            }
        });
        tvCopy.setOnClickListener(this);
        tvAll.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Only tv_all and tv_copy are registered with this listener (in init), so these two cases
        // cover every call.
        switch (v.getId()) {
            case com.norlabex.huopin.R.id.tv_all:
                startActivity(SuperValueActivity.newInstance(mContext, "2"));
                break;
            case com.norlabex.huopin.R.id.tv_copy:
                // Writes mCode to the clipboard as plain text labelled "copy", then confirms with
                // a toast.
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("copy", mCode));
                ToastUtils.showToast(mContext, "复制成功");
                break;

        }
    }


    @Override
    public void onRefreshData(String page, String pageSize) {
        // Fetches one page of member data. The header views are rewritten on every page, not only
        // on the first.
        HttpHelper.apiMember(pageSize, page, new Callback.CommonCallback<EquityEntity>() {
            @Override
            public void onSuccess(EquityEntity equityEntity) {
                mEquityEntity = equityEntity;
                // termNum is shown twice: with a prefix in the header and followed by " >>" on the
                // team panel. A count of 12 gives "12 >>" on the panel.
                tvName.setText(equityEntity.getResponse().getName());
                tvGroupNum.setText("团员：" + equityEntity.getResponse().getTermNum());
                tvInviteCode.setText("邀请码：" + equityEntity.getResponse().getInvitationCode());
                mCode = equityEntity.getResponse().getInvitationCode();
                tvVoucherNum.setText(equityEntity.getResponse().getTermNum() + " >>");
                //头像
                ImageUtil.load(equityEntity.getResponse().getHeadImg()).isCircle().on(ivAvatar);
                // Passes this page's goods and the adapter to the helper, which decides how they
                // join the list.
                refreshHelper.setData(productAdapter, equityEntity.getResponse().getGoodsList());
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                String mes = throwable.getMessage();
                // Ends the helper's loading state for every error, before the logout check runs.
                refreshHelper.finishLoading();
                // With the xUtils CommonCallback, isOnCallback is true when the error was thrown
                // from this callback's own handler. Only the server's error answer (an
                // HttpException) means the login expired; a timeout or a lost connection keeps the
                // session.
                if (!isOnCallback && throwable instanceof HttpException) {
                    ToastUtil.showToast("登录失效");
                    // Clears the stored sign in the SelfBean singleton, then finishes the tracked
                    // activities and starts LoginActivity last, through mContext.
                    SelfBean.getInstance().setSign("");
                    ActivityManagerUtil.getInstance().finishAllActivity();
                    startActivity(LoginActivity.newIntent(mContext));
                }

            }

            // Cancellation and completion need no handling here.
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * get 邀请图片
     */
    private void getInvitePic(int item) {
        // Asks the server for the invite picture of the product at position item. Each callback
        // reads item from the adapter's current list again, so the position resolves against
        // whatever list is loaded when the response arrives.
        HttpHelper.invitePic(productAdapter.getDataList().get(item).getId(), new Callback.CommonCallback<InvitePicEntity>() {
            @Override
            public void onSuccess(InvitePicEntity result) {
                //分享图片
                ShareDialog instance = ShareDialog.getInstance(SelfBean.getInstance().getHeadImg(), productAdapter.getDataList().get(item).getVipPrice(),
                        productAdapter.getDataList().get(item).getPrice(),
                        productAdapter.getDataList().get(item).getPic(), result.getResponse().xcxPic);
                // When the dialog's callback fires, a share popup opens at lyContain. It carries a
                // mini-program path built from the product id (id 42 gives
                // /pages/product/detail?id=42), the product title and the returned share picture.
                instance.setListener(new ShareDialog.LuckDrawDialogCallback() {
                    @Override
                    public void onLuckDrawing() {
                        //弹出分享到微信
                        SharePopHelper.with(getActivity())
                                .setMiniProgramUrl("/pages/product/detail?id=" + productAdapter.getDataList().get(item).getId())
                                .setMiniProgramName("YOUR_MINI_PROGRAM_ID")
                                .setContents(productAdapter.getDataList().get(item).getTitle(), "")
                                .setImgUrl("")
                                .setShareImgUrl(result.getResponse().getSharePic())
                                .show(lyContain);
                    }
                });
                instance.show(getActivity().getFragmentManager(), "");
            }

            // Failures are dropped without a message, and the share dialog never appears.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


}
