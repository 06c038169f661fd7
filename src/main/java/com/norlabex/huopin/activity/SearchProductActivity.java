/*
 * Runs a product search screen. The search button starts a refresh through RefreshHelper, and the
 * resulting onRefreshData call sends one of two requests: the general keyword search, or, when the
 * launching Intent carried a shop id, the search limited to that shop. Either response goes to
 * RefreshHelper together with the ProductAdapter, and a failed request ends the loading state.
 * Adapter callbacks open a commission dialog, a share dialog, a toast or the product details
 * screen for the tapped row. Each callback reads that row from the adapter's current data list by
 * position.
 */
package com.norlabex.huopin.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.adapter.ProductAdapter;
import com.norlabex.huopin.base.BaseActivity;
import com.norlabex.huopin.bean.HotProductEntity;
import com.norlabex.huopin.bean.SearchProductEntity;
import com.norlabex.huopin.bean.SelfBean;
import com.norlabex.huopin.listener.OnCustomRefreshListener;
import com.norlabex.huopin.listener.OnItemClickListener;
import com.norlabex.huopin.net.HttpHelper;
import com.norlabex.huopin.refreshView.utils.LogUtils;
import com.norlabex.huopin.util.RefreshHelper;
import com.norlabex.huopin.util.ToastUtils;
import com.norlabex.huopin.weight.CustomRefreshLayout;
import com.norlabex.huopin.weight.LoadingDialog;
import com.norlabex.huopin.weight.ShareDialog;

import org.jetbrains.annotations.Nullable;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

public class SearchProductActivity extends BaseActivity implements OnCustomRefreshListener, View.OnClickListener {

    private ProductAdapter productAdapter;
    private RefreshHelper<HotProductEntity.ResponseBean.GoodsListBean> refreshHelper;
    @BindView(R.id.et_serach)
    EditText etKeyWord;
    @BindView(R.id.mycummunity_rv)
    RecyclerView goodsRecycleView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.rf_same_city)
    CustomRefreshLayout customRefreshLayout;
    /**
     * Holds the shop id from the launching Intent. An empty or null value selects the general
     * search, and any other value limits the search to that shop.
     */
    private String mShopId = "";

    /**
     * Builds the Intent that starts this screen and stores shopId under the "shopId" extra that
     * initView reads back. Passing null or an empty string gives the general search.
     */
    public static Intent getInstance(Context context, String shopId) {
        Intent intent = new Intent(context, SearchProductActivity.class);
        intent.putExtra("shopId", shopId);
        return intent;
    }


    @Override
    public int layoutId() {
        return R.layout.activity_search_product;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        // onRefreshData tests with TextUtils.isEmpty, which treats null and "" alike, so both lead
        // to goodsSearch.
        mShopId = getIntent().getStringExtra("shopId");
        mTvTitle.setText("商品搜索");
        mTvSearch.setOnClickListener(this);
        goodsRecycleView.setLayoutManager(new LinearLayoutManager(context));
        // Registers this activity as the refresh listener, so refreshes of customRefreshLayout
        // arrive in onRefreshData. The helper must exist before the search button is tapped,
        // because onClick calls it.
        refreshHelper = new RefreshHelper(customRefreshLayout, this);
        productAdapter = new ProductAdapter();
        goodsRecycleView.setAdapter(productAdapter);
        productAdapter.setGoodsListener(new ProductAdapter.GoodsListener() {
            @Override
            public void onCommissionTip(int position) {
                // Only rows whose isShow value is exactly "1" open the dialog. Any other value,
                // including null, makes the tap do nothing.
                if (TextUtils.equals("1", productAdapter.getDataList().get(position).getIsShow())) {
                    // The array is sized to the row's text list and the loop below copies each
                    // entry in order. A row with three strings therefore gives a three-item
                    // dialog.
                    String[] strTypes = new String[productAdapter.getDataList().get(position).getText().size()];
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    TextView title = new TextView(context);
                    title.setText("获取佣金方式");
                    // The padding values are pixels and the text size is in sp, so the title
                    // spacing does not scale with screen density the way the text does.
                    title.setPadding(0, 40, 0, 20);
                    title.setTextSize(18);
                    title.setTextColor(getResources().getColor(R.color.text_black));
                    title.setGravity(Gravity.CENTER);
                    builder.setCustomTitle(title);
                    for (int i = 0; i < productAdapter.getDataList().get(position).getText().size(); i++) {
                        strTypes[i] = productAdapter.getDataList().get(position).getText().get(i);
                    }
                    // Item taps and the OK button run no code of their own; each simply closes the
                    // dialog, as AlertDialog does by default.
                    builder.setItems(strTypes, new DialogInterface.OnClickListener() {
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
                // Passes the user's head image, the row's VIP price and price, and the row's
                // picture for both image arguments. The listener set below does nothing.
                ShareDialog shareDialog = ShareDialog.getInstance(SelfBean.getInstance().getHeadImg(),
                        productAdapter.getDataList().get(position).getVipPrice(),
                        productAdapter.getDataList().get(position).getPrice(),
                        productAdapter.getDataList().get(position).getPic(),
                        productAdapter.getDataList().get(position).getPic());
                shareDialog.setListener(new ShareDialog.LuckDrawDialogCallback() {
                    @Override
                    public void onLuckDrawing() {

                    }
                });
                // Shows the dialog through the framework fragment manager with an empty tag.
                shareDialog.show(getFragmentManager(), "");
            }

            @Override
            public void onBuy(int position) {
                // Buying only shows a toast here and does not open another screen.
                ToastUtils.showToast(context, "抢购");

            }

            @Override
            public void onItemClick(int position) {

            }
        });

        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A row tap opens the product details screen for the row's id, with "0" as the
                // second argument.
                startActivity(ProductDetailsActivity.newIntent(context, productAdapter.getDataList().get(position).getId(), "0"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            // The search goes through the refresh helper instead of calling a request directly.
            // The keyword is therefore read inside onRefreshData, and the results follow the same
            // path as any other refresh of the layout.
            refreshHelper.autoRefresh();
        }
    }

    @Override
    public void onRefreshData(String currentPage, String pageSize) {
        // Chooses the request by whether a shop id was supplied. Both requests read the same
        // keyword field and receive the same page arguments.
        if (TextUtils.isEmpty(mShopId)) {
            goodsSearch(currentPage, pageSize);
        } else {
            searchCityShopGoods(currentPage, pageSize);
        }
    }


    // 关键词商品搜索
    private void goodsSearch(String currentPage, String pageSize) {
        // The keyword is read again on every onRefreshData call, so the field's current text is
        // sent with each request.
        String keyWord = etKeyWord.getText().toString();
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showToast(context, "请输入关键词");
            // An empty keyword ends the pending load without sending a request. This closes the
            // refresh that the search button started.
            refreshHelper.finishLoading();
            return;
        }
        HttpHelper.goodsSearch(keyWord, currentPage, pageSize, new Callback.CommonCallback<SearchProductEntity>() {
            @Override
            public void onSuccess(SearchProductEntity data) {
                // The loading dialog is hidden on both the success path and the error path of this
                // request.
                LoadingDialog.getInstance(context).hide();
                LogUtils.e("" + data.getTime());
                // Hands the whole response list to RefreshHelper together with the adapter that
                // displays it.
                refreshHelper.setData(productAdapter, data.getResponse());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.getMessage();
                LoadingDialog.getInstance(context).hide();
                // When the request fails, ends the loading state without new data.
                refreshHelper.finishLoading();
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
     * Follows the same flow as goodsSearch, but sends mShopId with the keyword and does not touch
     * the loading dialog.
     */
    private void searchCityShopGoods(String currentPage, String pageSize) {
        String keyWord = etKeyWord.getText().toString();
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showToast(context, "请输入关键词");
            refreshHelper.finishLoading();
            return;
        }
        HttpHelper.searchCityShopGoods(keyWord, mShopId, currentPage, pageSize, new Callback.CommonCallback<SearchProductEntity>() {
            @Override
            public void onSuccess(SearchProductEntity result) {
                refreshHelper.setData(productAdapter, result.getResponse());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                refreshHelper.finishLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
