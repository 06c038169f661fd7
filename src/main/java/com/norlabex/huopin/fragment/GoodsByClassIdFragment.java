/*
 * Shows a paged product list for one category id, with a banner carousel above it and a sort bar
 * that is overlaid on the content once the user scrolls far enough. init binds the click handlers,
 * connects a RefreshHelper to the CustomRefreshLayout and starts the first autoRefresh.
 * RefreshHelper then calls back onRefreshData with page and limit, which requests goods through
 * HttpHelper and hands the returned list back to RefreshHelper together with the adapter. The sort
 * bar exists twice, as a holder row inside the scrolling content and as a real row over it. Both
 * rows share one sortStr and are recoloured together on every tap, so they show the same
 * selection, and each tap reloads the list.
 */
package com.norlabex.huopin.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.activity.ProductDetailsActivity;
import com.norlabex.huopin.adapter.ProductAdapter;
import com.norlabex.huopin.base.BaseFragment;
import com.norlabex.huopin.bean.HotProductEntity;
import com.norlabex.huopin.listener.OnBannerClickListener;
import com.norlabex.huopin.listener.OnCustomRefreshListener;
import com.norlabex.huopin.listener.OnItemClickListener;
import com.norlabex.huopin.net.HttpHelper;
import com.norlabex.huopin.refreshView.utils.LogUtils;
import com.norlabex.huopin.util.RefreshHelper;
import com.norlabex.huopin.util.ToastUtils;
import com.norlabex.huopin.weight.BannerView;
import com.norlabex.huopin.weight.CustomRefreshLayout;
import com.norlabex.huopin.weight.LoadingDialog;
import com.norlabex.huopin.weight.MyNestedScrollView;
import com.norlabex.huopin.weight.SharePopHelperPlus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Implements OnCustomRefreshListener so that RefreshHelper can ask it for pages, and
 * View.OnClickListener for all eight sort tabs.
 */
public class GoodsByClassIdFragment extends BaseFragment implements OnCustomRefreshListener, View.OnClickListener{
    @BindView(R.id.rc_goods_list)
    RecyclerView goodsRecycleView;
    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.myNestedScrollView)
    MyNestedScrollView myNestedScrollView;
    /**
     * Sort bar laid out inside the scrolling content; its top is the lowest translation the
     * overlay bar is given while scrolling.
     */
    @BindView(R.id.tablayout_holder)
    LinearLayout holderTabLayout;
    /**
     * Overlay copy of the sort bar; it is hidden until the scroll offset reaches 429 and is then
     * moved down with the scroll.
     */
    @BindView(R.id.tablayout_real)
    LinearLayout realTabLayout;
    @BindView(R.id.ncr_purchase_auction_list)
    CustomRefreshLayout customRefreshLayout;

    /**
     * Tabs of the overlay bar; each one has a twin in the holder bar below and shares a click
     * branch with it.
     */
    @BindView(R.id.tv_mix_real)
    TextView tvMixReal;
    @BindView(R.id.tv_salenum_real)
    TextView tvSaleNumReal;
    @BindView(R.id.tv_price_real)
    TextView tvPriceReal;
    @BindView(R.id.tv_voucher_real)
    TextView tvVoucherReal;

    @BindView(R.id.tv_mix_holder)
    TextView tvMixHolder;
    @BindView(R.id.tv_salenum_holder)
    TextView tvSaleNumHolder;
    @BindView(R.id.tv_price_holder)
    TextView tvPriceHolder;
    @BindView(R.id.tv_voucher_holder)
    TextView tvVoucherHolder;

    /**
     * View that the share popup is shown against in onShare.
     */
    @BindView(R.id.ly_contain)
    LinearLayout lyContain;


    private List<TextView> holderTextList = new ArrayList<>();
    private List<TextView> realTextList = new ArrayList<>();
    private ProductAdapter productAdapter;
    /**
     * Created in init; onClick and the request callbacks call it, so they rely on init having run
     * first.
     */
    private RefreshHelper<HotProductEntity.ResponseBean.GoodsListBean> refreshHelper;
    /**
     * Slides from the latest response; banner clicks index into it, so its order must match the
     * url list passed to showBanner.
     */
    private List<HotProductEntity.ResponseBean.SlideBean> bannerList = new ArrayList<>();
    private boolean isScroll;
    /**
     * Category id read from the arguments in init and sent with every page request.
     */
    private String id = "";
    private int lastPos = 0;
    /**
     * Sort key sent with every page request; an empty string selects the mixed default, and
     * onClick sets the other values.
     */
    private String sortStr = "";


    /**
     * Stores the category id under the key "id", which init reads back, so the fragment should be
     * created here.
     */
    public static GoodsByClassIdFragment newInstance(String pid) {
        Bundle bundle = new Bundle();
        bundle.putString("id", pid);
        GoodsByClassIdFragment goodsByClassIdFragment = new GoodsByClassIdFragment();
        goodsByClassIdFragment.setArguments(bundle);
        return goodsByClassIdFragment;

    }
    @Override
    public void onClick(View view) {
        // Each pair of cases covers the same tab in both bars. It sets sortStr, paints that tab
        // red in both bars and the other six tabs black, then calls autoRefresh so that
        // onRefreshData runs again with the new key. For example, tapping tv_price_holder sends
        // "price" and turns both price tabs red.
        switch (view.getId()) {
            case R.id.tv_mix_real://综合
            case R.id.tv_mix_holder:
                sortStr = "";
                tvMixReal.setTextColor(getResources().getColor(R.color.red));
                tvMixHolder.setTextColor(getResources().getColor(R.color.red));
                tvSaleNumReal.setTextColor(getResources().getColor(R.color.text_black));
                tvSaleNumHolder.setTextColor(getResources().getColor(R.color.text_black));
                tvPriceReal.setTextColor(getResources().getColor(R.color.text_black));
                tvPriceHolder.setTextColor(getResources().getColor(R.color.text_black));
                tvVoucherReal.setTextColor(getResources().getColor(R.color.text_black));
                tvVoucherHolder.setTextColor(getResources().getColor(R.color.text_black));
                refreshHelper.autoRefresh();
                break;

            case R.id.tv_salenum_real://销量
            case R.id.tv_salenum_holder:
                sortStr = "salse";
                tvMixReal.setTextColor(getResources().getColor(R.color.text_black));
                tvMixHolder.setTextColor(getResources().getColor(R.color.text_black));
                tvSaleNumReal.setTextColor(getResources().getColor(R.color.red));
                tvSaleNumHolder.setTextColor(getResources().getColor(R.color.red));
                tvPriceReal.setTextColor(getResources().getColor(R.color.text_black));
                tvPriceHolder.setTextColor(getResources().getColor(R.color.text_black));
                tvVoucherReal.setTextColor(getResources().getColor(R.color.text_black));
                tvVoucherHolder.setTextColor(getResources().getColor(R.color.text_black));
                refreshHelper.autoRefresh();
                break;

            case R.id.tv_price_real://价格
            case R.id.tv_price_holder:
                sortStr = "price";
                tvMixReal.setTextColor(getResources().getColor(R.color.text_black));
                tvMixHolder.setTextColor(getResources().getColor(R.color.text_black));
                tvSaleNumReal.setTextColor(getResources().getColor(R.color.text_black));
                tvSaleNumHolder.setTextColor(getResources().getColor(R.color.text_black));
                tvPriceReal.setTextColor(getResources().getColor(R.color.red));
                tvPriceHolder.setTextColor(getResources().getColor(R.color.red));
                tvVoucherReal.setTextColor(getResources().getColor(R.color.text_black));
                tvVoucherHolder.setTextColor(getResources().getColor(R.color.text_black));
                refreshHelper.autoRefresh();
                break;

            case R.id.tv_voucher_real://降价券
            case R.id.tv_voucher_holder:
                sortStr = "voucher";
                tvMixReal.setTextColor(getResources().getColor(R.color.text_black));
                tvMixHolder.setTextColor(getResources().getColor(R.color.text_black));
                tvSaleNumReal.setTextColor(getResources().getColor(R.color.text_black));
                tvSaleNumHolder.setTextColor(getResources().getColor(R.color.text_black));
                tvPriceReal.setTextColor(getResources().getColor(R.color.text_black));
                tvPriceHolder.setTextColor(getResources().getColor(R.color.text_black));
                tvVoucherReal.setTextColor(getResources().getColor(R.color.red));
                tvVoucherHolder.setTextColor(getResources().getColor(R.color.red));
                refreshHelper.autoRefresh();
                break;
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_by_id;


    }

    @Override
    protected void init() {
        // Must run before autoRefresh below, because onRefreshData sends this id.
        id = getArguments().getString("id");
        tvMixReal.setOnClickListener(this);
        tvSaleNumReal.setOnClickListener(this);
        tvPriceReal.setOnClickListener(this);
        tvVoucherReal.setOnClickListener(this);
        tvMixHolder.setOnClickListener(this);
        tvSaleNumHolder.setOnClickListener(this);
        tvPriceHolder.setOnClickListener(this);
        tvVoucherHolder.setOnClickListener(this);

        holderTextList.add(tvMixHolder);

        realTextList.add(tvMixReal);



        goodsRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // RefreshHelper drives customRefreshLayout and calls this fragment's onRefreshData for
        // each page it needs.
        refreshHelper = new RefreshHelper<>(customRefreshLayout, this);
        productAdapter = new ProductAdapter();
        goodsRecycleView.setAdapter(productAdapter);
        // The adapter is attached first so that the data from this first load has somewhere to go.
        refreshHelper.autoRefresh();


        productAdapter.setGoodsListener(new ProductAdapter.GoodsListener() {
            @Override
            public void onCommissionTip(int position) {
                //获取佣金提示
                if (TextUtils.equals("1", productAdapter.getDataList().get(position).getIsShow())) {
                    // One dialog row per entry of the item's text list; two entries give a two-row
                    // list.
                    String[] strings = new String[productAdapter.getDataList().get(position).getText().size()];
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);//定义一个弹出框对象
                    //设置标题
                    TextView titleTv = new TextView(mContext);
                    titleTv.setText("获取佣金方式");
                    titleTv.setPadding(0, 40, 0, 20);
                    titleTv.setTextSize(18);
                    titleTv.setTextColor(getResources().getColor(R.color.text_black));
                    titleTv.setGravity(Gravity.CENTER);
                    builder.setCustomTitle(titleTv);
                    for (int i = 0; i < productAdapter.getDataList().get(position).getText().size(); i++) {
                        strings[i] = productAdapter.getDataList().get(position).getText().get(i);
                    }
                    // The row and button handlers are empty, so a tap does nothing except close
                    // the dialog, which AlertDialog does by default.
                    builder.setItems(strings, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    //设置积极按钮
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();//显示弹出框

                }
            }

            @Override
            public void onShare(int position) {
                // Shares the row as a mini-program link whose path carries the product id as its
                // id query value. The title is used as the content and the product picture as the
                // share image, and the popup is anchored to lyContain.
                SharePopHelperPlus.with(getActivity()).setMiniProgramUrl("/pages/product/detail?id="+ productAdapter.getDataList().get(position).getId())
                        .setMiniProgramName("gh_000000000000")
                        .setContents(productAdapter.getDataList().get(position).getTitle(),"")
                        .setImgUrl("")
                        .setShareImgUrl(productAdapter.getDataList().get(position).getPic())
                        .show(lyContain);
            }

            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onBuy(int position) {
                //抢购
                ToastUtils.showToast(mContext, "抢购");
            }
        });

        // Opens product details for the tapped row's id and always passes "0" as the second
        // argument.
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(ProductDetailsActivity.newIntent(mContext, productAdapter.getDataList().get(position).getId(), "0"));
            }
        });


        bannerView.setItemClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // Looks up bannerList by position; onSuccess rebuilds the urls from the same list,
                // so index i matches slide i.
                ToastUtils.showToast(mContext, bannerList.get(position).getId() + "");

            }
        });

        // Returns false so the scroll view still receives every touch; it only records in isScroll
        // that a touch began.
        myNestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isScroll = true;
                }
                return false;
            }
        });
        myNestedScrollView.setCallbacks(new MyNestedScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                LogUtils.d("huadongx===" + l + "y====" + t);
                // Shows the overlay bar at an offset of 429 or more and hides it below that. The
                // visibility is checked first, so it changes only when that line is crossed.
                if (t >= 429) {
                    if (realTabLayout.getVisibility() != View.VISIBLE) {
                        realTabLayout.setVisibility(View.VISIBLE);
                    }
                } else if (realTabLayout.getVisibility() == View.VISIBLE) {
                    realTabLayout.setVisibility(View.GONE);
                }

                // The translation is the larger of the scroll offset and the holder's top, so the
                // overlay never sits above the holder's place. With the holder top at 500, t of
                // 450 gives 500 and t of 600 gives 600.
                int translationValue = Math.max(t, holderTabLayout.getTop());
                realTabLayout.setTranslationY(translationValue);
            }
        });

    }

    /**
     * Called by RefreshHelper with page and limit as strings. It shows the shared loading dialog
     * and requests goods for this id under the type "category" with the current sortStr.
     */
    @Override
    public void onRefreshData(String page, String limit) {

        LoadingDialog.getInstance(mContext).setMessage("加载中").show();
        HttpHelper.goodsByClassId(id, "category", page, limit, sortStr, new Callback.CommonCallback<HotProductEntity>() {



            @Override
            public void onSuccess(HotProductEntity entity) {

                LoadingDialog.getInstance(mContext).hide();
                LogUtils.e(entity.getTime() + "");
                // RefreshHelper decides how the page's goods go into productAdapter for the
                // current page.
                refreshHelper.setData(productAdapter, entity.getResponse().getGoodsList());
                if (bannerList.size() != 0) {
                    bannerList.clear();
                }
                // Takes the response's slide list and builds the url list in the same order, so
                // banner position i maps to bannerList index i.
                bannerList = entity.getResponse().getSlide();
                List<String> urlList = new ArrayList<>();
                for (int i = 0; i < bannerList.size(); i++) {
                    urlList.add(bannerList.get(i).getPic());
                }
                bannerView.showBanner(urlList);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.getMessage();
                // Ends RefreshHelper's loading state and hides the dialog; no error message is
                // shown to the user.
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


    /**
     * Full display height in pixels, taken from the resource display metrics.
     */
    private int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }


    private void switchTextViewColor(TextView textView) {
    }
}
