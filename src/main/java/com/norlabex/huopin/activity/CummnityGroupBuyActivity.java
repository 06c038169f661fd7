/*
 * Community group-buy screen that pages through team goods, shows the shop header and offers
 * sharing and purchase actions. The RefreshHelper is built with this activity as its listener; its
 * autoRefresh and later pulls call onRefreshData with page and size strings. That method fetches
 * goods over HttpHelper, fills the header views on success and hands the goods list to the helper
 * with the adapter, or hides the dialog and ends the helper's loading on error. The right title
 * text shares a team mini program when the user has a team id other than "0", and the adapter
 * callbacks open a commission dialog, a share popup or the product details.
 */
package com.norlabex.huopin.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norlabex.huopin.R;
import com.norlabex.huopin.adapter.ProductAdapter;
import com.norlabex.huopin.base.BaseActivity;
import com.norlabex.huopin.bean.CommunityTeamGoodsEntity;
import com.norlabex.huopin.bean.HotProductEntity;
import com.norlabex.huopin.bean.SelfBean;
import com.norlabex.huopin.listener.OnCustomRefreshListener;
import com.norlabex.huopin.listener.OnItemClickListener;
import com.norlabex.huopin.net.HttpHelper;
import com.norlabex.huopin.util.ImageUtil;
import com.norlabex.huopin.util.RefreshHelper;
import com.norlabex.huopin.util.WeChatUtil;
import com.norlabex.huopin.weight.CustomRefreshLayout;
import com.norlabex.huopin.weight.LoadingDialog;
import com.norlabex.huopin.weight.SharePopHelperPlus;

import org.jetbrains.annotations.Nullable;

public class CummnityGroupBuyActivity extends BaseActivity implements OnCustomRefreshListener {

    @BindView(R.id.tvTitleRight)
    TextView mTvRight;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.mycummunity_rv)
    RecyclerView cummunityRv;
    @BindView(R.id.customRefreshLayout)
    CustomRefreshLayout customRefreshLayout;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_describe_a)
    TextView tvDescribeA;
    @BindView(R.id.tv_describe_b)
    TextView tvDescribeB;

    @BindView(R.id.tv_buy_time)
    TextView tvBuyTime;
    @BindView(R.id.ly_contain)
    LinearLayout lyContain;

    private ProductAdapter productAdapter;

    /**
     * Needs refreshHelper, productAdapter and both listeners set in initView before any refresh
     * can deliver data.
     */
    private RefreshHelper<HotProductEntity.ResponseBean.GoodsListBean> refreshHelper;

    public static Intent newInstance(Context context) {
        return new Intent(context, CummnityGroupBuyActivity.class);
    }

    @Override
    public void onRefreshData(String page, String pageSize) {


        // The same shared dialog instance is hidden again in both onSuccess and onError.
        LoadingDialog.getInstance(context).setMessage("加载中").show();

        HttpHelper.communityTeamGoods(page, pageSize, new org.xutils.common.Callback.CommonCallback<CommunityTeamGoodsEntity>() {
            @Override
            public void onSuccess(CommunityTeamGoodsEntity info) {
                LoadingDialog.getInstance(context).hide();
                // All header values are read from the shop object inside the response; the logo is
                // drawn as a circle.
                ImageUtil.load(info.getResponse().getShop().getShopImg()).isCircle().on(ivShop);

                tvShopName.setText(info.getResponse().getShop().getShopName());
                tvDescribeA.setText(info.getResponse().getShop().getDescribeA());
                tvDescribeB.setText(info.getResponse().getShop().getDescribeB());
                // Builds the time range as start, a dash, then end, e.g. start "10:00" and end
                // "20:00" give "10:00-20:00" after the label.
                tvBuyTime.setText("团购时间："+info.getResponse().getShop().getStartBuyTime() + "-" +info.getResponse().getShop().getEndBuyTime() );
                // The helper receives the adapter together with the page's goods, so it decides
                // how the list is filled for this page.
                refreshHelper.setData(productAdapter, info.getResponse().getGoodsList());

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                ex.getMessage();
                LoadingDialog.getInstance(context).hide();
                // Tells the helper the load ended, so its refresh state does not stay active after
                // a failed request.
                refreshHelper.finishLoading();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_cummunity_group_buy;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        mTvTitle.setText("社群团购");
        mTvRight.setText("一键分享");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.equals("0", SelfBean.getInstance().getTeamId())) {

                    // The share call needs a Bitmap thumbnail, so the image is fetched first and
                    // the share runs only once the bitmap is ready.
                    ImageUtil.load("http://www.shop.example/upload/Shop/20190517035315682.png", true).getBitmap(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @androidx.annotation.Nullable Transition<? super Bitmap> transition) {

                            // The team id goes into the page path as a query parameter, e.g. team
                            // id 25 gives teamId=25.
                            WeChatUtil.shareMiniProgram("YOUR_TEAM_MINI_PROGRAM_ID", "/pages/index/CommunityTeamGoods?teamId=" + SelfBean.getInstance().getTeamId(), "社群团购", "社群团购", resource);

                        }
                    });
                } else {
                    // not a team leader yet: open the captain application
                    startActivity(ApplyCaptainActivity.newIntent(context, "0"));
                }

            }
        });

        cummunityRv.setLayoutManager(new LinearLayoutManager(context));

        // Passing this as the listener is what routes the helper's refreshes into onRefreshData.
        refreshHelper = new RefreshHelper<>(customRefreshLayout, this);

        productAdapter = new ProductAdapter();

        cummunityRv.setAdapter(productAdapter);
        // Turns off nested scrolling for the list, so it does not take part in nested scroll
        // handling with its parent.
        cummunityRv.setNestedScrollingEnabled(false);

        // Starts the first load, which reaches onRefreshData through the helper.
        refreshHelper.autoRefresh();

        productAdapter.setGoodsListener(new ProductAdapter.GoodsListener() {
            @Override
            public void onCommissionTip(int position) {

                // The commission dialog opens only when the item's isShow flag is "1"; for any
                // other value the tap has no effect.
                if (TextUtils.equals("1",productAdapter.getDataList().get(position).getIsShow())){
                    // The array is sized to the item's text list, e.g. three text lines give three
                    // dialog entries.
                    String[] items=new String[productAdapter.getDataList().get(position).getText().size()];

                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);


                    TextView title = new TextView(context);
                    title.setText("获取佣金方式");
                    // setPadding takes pixels, while setTextSize with one float argument takes
                    // scaled pixels.
                    title.setPadding(0, 40, 0, 20);
                    title.setTextSize(18f);
                    title.setTextColor(getResources().getColor(R.color.text_black));
                    title.setGravity(Gravity.CENTER);
                    dialog.setCustomTitle(title);


                    for (int i = 0; i < productAdapter.getDataList().get(position).getText().size(); i++) {

                        items[i]=productAdapter.getDataList().get(position).getText().get(i);

                    }

                    dialog.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });

                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();
                }

            }

            @Override
            public void onItemClick(int position) {


            }

            @Override
            public void onShare(int position) {

                // Builds the share popup from the tapped product: the page path carries its id,
                // its title is the content, its picture is the share image, and the popup is shown
                // against lyContain.
                SharePopHelperPlus.with(CummnityGroupBuyActivity.this)
                        .setMiniProgramUrl("/pages/product/detail?id=" + productAdapter.getDataList().get(position).getId())
                        .setMiniProgramName("YOUR_PRODUCT_MINI_PROGRAM_ID")
                        .setContents(productAdapter.getDataList().get(position).getTitle(), "")
                        .setImgUrl("")
                        .setShareImgUrl(productAdapter.getDataList().get(position).getPic())
                        .show(lyContain);

            }

            @Override
            public void onBuy(int position) {
                // The buy button opens the same product details screen as tapping the whole item
                // below.
                startActivity(ProductDetailsActivity.newIntent(context, productAdapter.getDataList().get(position).getId(), "0"));
            }
        });

        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                startActivity(ProductDetailsActivity.newIntent(context, productAdapter.getDataList().get(position).getId(), "0"));
            }
        });
    }
}
