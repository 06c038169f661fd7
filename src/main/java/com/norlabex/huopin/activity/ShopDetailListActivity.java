/*
 * Shows a product list that starts loading as soon as the screen opens. initView wires the
 * RecyclerView, adapter and RefreshHelper, then starts a refresh. Each onRefreshData call requests
 * one page of goods by class id. The goods list goes to RefreshHelper on success, and the loading
 * state ends on error.
 */
package com.norlabex.huopin.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.adapter.ProductAdapter;
import com.norlabex.huopin.base.BaseActivity;
import com.norlabex.huopin.bean.HotProductEntity;
import com.norlabex.huopin.listener.OnCustomRefreshListener;
import com.norlabex.huopin.net.HttpHelper;
import com.norlabex.huopin.refreshView.utils.LogUtils;
import com.norlabex.huopin.util.RefreshHelper;
import com.norlabex.huopin.weight.CustomRefreshLayout;

import org.jetbrains.annotations.Nullable;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

/**
 * 热销商品详情
 */
public class ShopDetailListActivity extends BaseActivity implements OnCustomRefreshListener {

    private ProductAdapter productAdapter;
    private RefreshHelper<HotProductEntity.ResponseBean.GoodsListBean> refreshHelper;
    @BindView(R.id.mycummunity_rv)
    RecyclerView sameCityRv;
    @BindView(R.id.rf_same_city)
    CustomRefreshLayout customRefreshLayout;

    @Override
    public int layoutId() {
        return R.layout.activity_shop_detail_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Hides the title bar inherited from BaseActivity.
        titleBar.setVisibility(View.GONE);
        sameCityRv.setLayoutManager(new LinearLayoutManager(context));
        refreshHelper = new RefreshHelper(customRefreshLayout, this);
        productAdapter = new ProductAdapter();
        sameCityRv.setAdapter(productAdapter);
        // Keeps the list out of nested scrolling with any enclosing scrolling parent.
        sameCityRv.setNestedScrollingEnabled(false);
        // Starts the first load immediately, since nothing else on this screen triggers a refresh.
        refreshHelper.autoRefresh();
    }

    @Override
    public void onRefreshData(final String currentPage, String pageSize) {
        // The class id "1", the "category" argument and the trailing empty string are fixed, so
        // only the page number and page size change between calls.
        HttpHelper.goodsByClassId("1", "category", currentPage, pageSize, "", new Callback.CommonCallback<HotProductEntity>() {
                    @Override
                    public void onSuccess(HotProductEntity data) {
                        LogUtils.e("" + data.getTime());
                        // Only the goods list inside the response is passed on, whereas the search
                        // screen passes the response itself.
                        refreshHelper.setData(productAdapter, data.getResponse().getGoodsList());
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ex.getMessage();
                        // When the request fails, ends the loading state without new data.
                        refreshHelper.finishLoading();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }
}
