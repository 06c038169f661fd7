/*
 * Shows a paged product list for one supplier, whose id arrives in the "shopId" extra set by
 * newInstance. RefreshHelper is given this activity as its OnCustomRefreshListener, and
 * onRefreshData takes the page and size it passes, asks HttpHelper.goodsByShopId for that shop's
 * goods and hands the list back to the helper for the adapter. Tapping a row or its buy action
 * opens ProductDetailsActivity for that product, and the commission tip shows a dialog of the
 * product's text lines when its isShow flag is "1".
 */
package com.norlabex.huopin.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.adapter.ProductAdapter;
import com.norlabex.huopin.base.BaseActivity;
import com.norlabex.huopin.bean.HotProductEntity;
import com.norlabex.huopin.listener.OnCustomRefreshListener;
import com.norlabex.huopin.listener.OnItemClickListener;
import com.norlabex.huopin.net.HttpHelper;
import com.norlabex.huopin.refreshView.utils.LogUtils;
import com.norlabex.huopin.util.RefreshHelper;
import com.norlabex.huopin.weight.CustomRefreshLayout;
import com.norlabex.huopin.weight.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.xutils.common.Callback;

public class NormalShopActivity extends BaseActivity implements OnCustomRefreshListener, View.OnClickListener {
    @BindView(R.id.mycummunity_rv)
    RecyclerView goodsRecycleView;
    @BindView(R.id.ly_contain)
    LinearLayout lyContain;
    @BindView(R.id.tvTitle)
    TextView tvTitleLeft;
    @BindView(R.id.customRefreshLayout)
    CustomRefreshLayout customRefreshLayout;
    /**
     * 商品列表
     **/
    private ProductAdapter productAdapter;
    private List<HotProductEntity.ResponseBean.SlideBean> bannerList = new ArrayList<>();
    private RefreshHelper<HotProductEntity.ResponseBean.GoodsListBean> refreshHelper;
    /**
     * Read once in initView from the extra set by newInstance; every page request from this screen
     * sends it.
     */
    private String shopId;

    @Override
    public int layoutId() {
        return R.layout.ac_normal_shop;
    }
    /**
     * Building the start intent here keeps the extra key identical to the one initView reads.
     */
    public static Intent newInstance(Context context, String shopId) {
        Intent intent = new Intent(context, NormalShopActivity.class);
        intent.putExtra("shopId", shopId);
        return intent;
    }
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTitleLeft.setText("普通供应商");
        shopId= getIntent().getStringExtra("shopId");
        goodsRecycleView.setLayoutManager(new LinearLayoutManager(context));
        // The helper drives the refresh layout and calls back into this activity for data, so it
        // must exist before autoRefresh is called.
        refreshHelper = new RefreshHelper<>(customRefreshLayout, this);
        productAdapter = new ProductAdapter();
        goodsRecycleView.setAdapter(productAdapter);
        // Starts the first page load; the adapter is already attached to the list, so the result
        // has a place to show.
        refreshHelper.autoRefresh();
        productAdapter.setGoodsListener(new ProductAdapter.GoodsListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onBuy(int position) {
                // position indexes the adapter's current data list; the "0" is passed unchanged to
                // ProductDetailsActivity.newIntent.
                startActivity(ProductDetailsActivity.newIntent(context, productAdapter.getDataList().get(position).getId(), "0"));
            }

            @Override
            public void onCommissionTip(int position) {
                // Only products whose isShow equals "1" get a dialog; TextUtils.equals treats a
                // null flag as unequal without throwing.
                if (TextUtils.equals("1", productAdapter.getDataList().get(position).getIsShow())) {
                    // The array is sized to the product's text list and filled in order, so each
                    // line becomes one dialog item; an empty list leaves only the title and the
                    // button.
                    final String[] arr = new String[productAdapter.getDataList().get(position).getText().size()];
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    TextView title = new TextView(context);
                    title.setText("获取佣金方式");
                    // Padding values are raw pixels, not dp.
                    title.setPadding(0, 40, 0, 20);
                    title.setTextSize(18);
                    title.setTextColor(getResources().getColor(R.color.text_black));
                    title.setGravity(Gravity.CENTER);
                    alert.setCustomTitle(title);
                    for (int i = 0; i < productAdapter.getDataList().get(position).getText().size(); i++)
                        arr[i] = productAdapter.getDataList().get(position).getText().get(i);
                    // Choosing an item or the positive button only dismisses the dialog; the
                    // choice is not acted on.
                    alert.setItems(arr, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alert.show();
                }
            }

            @Override
            public void onShare(int position) {

            }
        });
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(ProductDetailsActivity.newIntent(context, productAdapter.getDataList().get(position).getId(), "0"));
            }
        });
    }

    @Override
    public void onRefreshData(String currentPage, String pageSize) {
        // currentPage and pageSize arrive as strings from RefreshHelper and are sent unchanged
        // along with the shop id.
        HttpHelper.goodsByShopId(currentPage, pageSize, shopId, new Callback.CommonCallback<HotProductEntity>() {
            @Override
            public void onSuccess(HotProductEntity result) {
                // The shared loading dialog is hidden when a page arrives.
                LoadingDialog.getInstance(context).hide();
                LogUtils.e(result.getTime() + "");
                // Hands the page of goods to RefreshHelper, which updates the adapter.
                refreshHelper.setData(productAdapter, result.getResponse().getGoodsList());
                if (bannerList.size() != 0) {
                    bannerList.clear();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.getMessage();
                // On failure the refresh or load-more indicator is stopped and the adapter is not
                // touched, so the list keeps its current rows.
                refreshHelper.finishLoading();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

}
