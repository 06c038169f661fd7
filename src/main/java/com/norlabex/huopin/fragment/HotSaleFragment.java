/*
 * Shows a paged, pull-to-refresh product list with a banner above it and shortcut buttons that
 * open other screens. init wires the buttons, creates the adapter and a RefreshHelper with this
 * fragment as its listener, then calls autoRefresh. onRefreshData requests one page by number and
 * size. It hands the goods to the helper together with the adapter, and fills the banner with the
 * slide images. The adapter's callbacks give positions into productAdapter.getDataList(), which
 * are used to open product details, share a product, or list commission methods in a dialog.
 */
package com.norlabex.huopin.fragment;

import android.content.DialogInterface;
import android.content.Intent;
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

import com.norlabex.huopin.R;
import com.norlabex.huopin.activity.CummnityGroupBuyActivity;
import com.norlabex.huopin.activity.OrchardActivity;
import com.norlabex.huopin.activity.ProductDetailsActivity;
import com.norlabex.huopin.activity.SearchBrandActivity;
import com.norlabex.huopin.activity.ShopEnterActivity;
import com.norlabex.huopin.activity.SuperValueActivity;
import com.norlabex.huopin.adapter.ProductAdapter;
import com.norlabex.huopin.base.BaseFragment;
import com.norlabex.huopin.bean.HotProductEntity;
import com.norlabex.huopin.listener.OnBannerClickListener;
import com.norlabex.huopin.listener.OnCustomRefreshListener;
import com.norlabex.huopin.listener.OnItemClickListener;
import com.norlabex.huopin.net.HttpHelper;
import com.norlabex.huopin.refreshView.utils.LogUtils;
import com.norlabex.huopin.util.RefreshHelper;
import com.norlabex.huopin.weight.BannerView;
import com.norlabex.huopin.weight.CustomRefreshLayout;
import com.norlabex.huopin.weight.LoadingDialog;
import com.norlabex.huopin.weight.SharePopHelperPlus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class HotSaleFragment extends BaseFragment implements OnCustomRefreshListener, View.OnClickListener {


    @BindView(R.id.customRefreshLayout)
    CustomRefreshLayout customRefreshLayout;
    @BindView(R.id.goodsRecycleView)
    RecyclerView goodsRecycleView;
    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.iv_super_value)
    ImageView ivSuperValue;
    @BindView(R.id.tv_fruit)
    TextView tvFruit;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_same_city)
    TextView tvSameCity;
    @BindView(R.id.tv_cummunity)
    TextView tvCumunity;
    @BindView(R.id.tv_shop_enter)
    TextView tvShopEnter;
    @BindView(R.id.ly_contain)
    LinearLayout lyContain;
    private ProductAdapter productAdapter;
    /**
     * Holds the refresh layout and this fragment as its listener. Its loads arrive through
     * onRefreshData below.
     */
    private RefreshHelper<HotProductEntity.ResponseBean.GoodsListBean> refreshHelper;
    /**
     * Replaced by the response's slide list on each successful load.
     */
    private List<HotProductEntity.ResponseBean.SlideBean> bannerList = new ArrayList<>();
    OnChangeTabListener onChangeTabListener;

    public void setOnConfirmListener(OnChangeTabListener onChangeTabListener) {
        this.onChangeTabListener = onChangeTabListener;
    }

    public interface OnChangeTabListener {
        void OnChangeTab();
    }

    @Override
    protected void init() {
        // Shown here and again in onRefreshData, and hidden when a response or error arrives.
        LoadingDialog.getInstance(mContext).setMessage("加载中").show();
        tvFruit.setOnClickListener(this);
        tvBrand.setOnClickListener(this);
        tvSameCity.setOnClickListener(this);
        tvCumunity.setOnClickListener(this);
        tvShopEnter.setOnClickListener(this);
        ivSuperValue.setOnClickListener(this);
        goodsRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // Built before autoRefresh and before any response, because both callbacks of
        // onRefreshData use refreshHelper.
        refreshHelper = new RefreshHelper<>(customRefreshLayout, this);
        productAdapter = new ProductAdapter();
        goodsRecycleView.setAdapter(productAdapter);
        // Called after the adapter is attached so the first page has a list to go into.
        refreshHelper.autoRefresh();
        productAdapter.setGoodsListener(new ProductAdapter.GoodsListener() {
            @Override
            public void onItemClick(int position) {

            }

            // Builds a dialog of commission lines only when the product's isShow equals "1".
            // TextUtils.equals returns false for a null value instead of throwing.
            @Override
            public void onCommissionTip(int position) {
                if (TextUtils.equals("1", productAdapter.getDataList().get(position).getIsShow())) {
                    // The array is sized to the product's text list, and the loop below copies it
                    // in order. For example, two strings give a two-row dialog.
                    String[] items = new String[productAdapter.getDataList().get(position).getText().size()];
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    TextView title = new TextView(mContext);
                    title.setText("获取佣金方式");
                    // These padding values are raw pixels, not dp.
                    title.setPadding(0, 40, 0, 20);
                    title.setTextSize(18);
                    title.setTextColor(getResources().getColor(R.color.text_black));
                    title.setGravity(Gravity.CENTER);
                    builder.setCustomTitle(title); //设置对话框标题
                    for (int i = 0; i < productAdapter.getDataList().get(position).getText().size(); i++) {
                        items[i] = productAdapter.getDataList().get(position).getText().get(i);
                    }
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
            public void onBuy(int position) {
                startActivity(ProductDetailsActivity.newIntent(mContext, productAdapter.getDataList().get(position).getId(), "0"));
            }

            @Override
            public void onShare(int position) {
                // Opens a share popup anchored on lyContain. The page path is built from the
                // product id, for example id 42 gives /pages/product/detail?id=42.
                SharePopHelperPlus.with(getActivity())
                        .setMiniProgramUrl("/pages/product/detail?id=" + productAdapter.getDataList().get(position).getId())    //设置小程序页面路径
                        .setMiniProgramName("MINI_PROGRAM_ID")                  //设置小程序原始id
                        .setContents(productAdapter.getDataList().get(position).getTitle(), "")
                        .setImgUrl("")
                        .setShareImgUrl(productAdapter.getDataList().get(position).getPic())
                        .show(lyContain);
            }
        });
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a whole item opens the same details screen as onBuy.
                startActivity(ProductDetailsActivity.newIntent(mContext, productAdapter.getDataList().get(position).getId(), "0"));
            }
        });
        bannerView.setItemClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });


    }

    /**
     * The page number and size come as strings and are passed unchanged to the request.
     */
    @Override
    public void onRefreshData(String pageNumber, String pageSize) {
        LoadingDialog.getInstance(mContext).setMessage("加载中").show();
        HttpHelper.apiHome(pageNumber, pageSize, new Callback.CommonCallback<HotProductEntity>() {
            @Override
            public void onSuccess(HotProductEntity result) {
                LoadingDialog.getInstance(mContext).hide();
                LogUtils.e("" + result.getTime());
                // The helper receives both the adapter and the page's goods list, and decides how
                // they enter the list.
                refreshHelper.setData(productAdapter, result.getResponse().getGoodsList());
                if (bannerList.size() != 0) {
                    bannerList.clear();
                }
                bannerList = result.getResponse().getSlide();
                List<String> list = new ArrayList<>();
                // Collects one image URL per slide in the same order, so banner index i matches
                // slide i.
                for (int i = 0; i < bannerList.size(); i++) {
                    list.add(bannerList.get(i).getPic());
                }
                bannerView.showBanner(list);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.getMessage();
                // Ends the refresh state on failure as well as success, so the layout does not
                // stay in loading.
                refreshHelper.finishLoading();
                LoadingDialog.getInstance(mContext).hide();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_sale;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Every case except tv_same_city starts a new screen.
        switch (v.getId()) {
            case R.id.tv_fruit:
                startActivity(OrchardActivity.newIntent(mContext));
                break;
            case R.id.tv_brand:
                startActivity(SearchBrandActivity.newIntent(mContext));
                break;
            case R.id.tv_same_city:
                // Sends a broadcast with this action and a message extra of tabTwo instead of
                // starting a screen. Whatever registers for the action performs the switch.
                Intent intent = new Intent();
                intent.setAction("HUOIN_GO_ACTION");
                intent.putExtra("message", "tabTwo");
                mContext.sendBroadcast(intent);
                break;
            case R.id.tv_cummunity:
                startActivity(CummnityGroupBuyActivity.newInstance(mContext));
                break;
            case R.id.tv_shop_enter:
                startActivity(ShopEnterActivity.newIntent(mContext));
                break;
            case R.id.iv_super_value:
                // The second argument is passed to SuperValueActivity as given.
                startActivity(SuperValueActivity.newInstance(mContext, "1"));
                break;
        }
    }
}
