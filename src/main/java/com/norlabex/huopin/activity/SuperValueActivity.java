/*
 * Lists products for one of two titled zones, loading them page by page through RefreshHelper with
 * the same request in both cases. initView reads the type extra to choose the title, wires the
 * list, adapter and share and buy callbacks, and starts the first refresh. onRefreshData shows the
 * loading dialog, requests a page and passes the response to RefreshHelper. The dialog is hidden
 * again on success or error.
 */
package com.norlabex.huopin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.adapter.SuperProductAdapter;
import com.norlabex.huopin.base.BaseActivity;
import com.norlabex.huopin.bean.SuperValueEntity;
import com.norlabex.huopin.listener.OnCustomRefreshListener;
import com.norlabex.huopin.listener.OnItemClickListener;
import com.norlabex.huopin.net.HttpHelper;
import com.norlabex.huopin.util.RefreshHelper;
import com.norlabex.huopin.weight.CustomRefreshLayout;
import com.norlabex.huopin.weight.LoadingDialog;
import com.norlabex.huopin.weight.SharePopHelperPlus;

import org.jetbrains.annotations.Nullable;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

// 超值专区，
public class SuperValueActivity extends BaseActivity implements OnCustomRefreshListener {
    @BindView(R.id.mycummunity_rv)
    RecyclerView cummunityRv;
    @BindView(R.id.rf_same_city)
    CustomRefreshLayout customRefreshLayout;
    @BindView(R.id.ly_contain)
    LinearLayout lyContain;
    private RefreshHelper<SuperValueEntity.ResponseBean> refreshHelper;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private SuperProductAdapter superProductAdapter;
    /**
     * This value only chooses the title; the request in onRefreshData does not use it.
     */
    private String type;

    @Override
    public int layoutId() {
        return R.layout.activity_super_value;
    }

    /**
     * Builds the launching Intent, storing the zone type under the "type" extra that initView
     * reads.
     */
    public static Intent newInstance(Context context, String type) {
        Intent intent = new Intent(context, SuperValueActivity.class);
        intent.putExtra("type", type);
        return intent;
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        // Only exactly "1" gives the first title. Any other value, including null for a missing
        // extra, gives the second.
        if (TextUtils.equals("1", type)) {
            mTvTitle.setText("超值专区");
        } else {
            mTvTitle.setText("邀新专区");
        }

        cummunityRv.setLayoutManager(new LinearLayoutManager(context));
        refreshHelper = new RefreshHelper(customRefreshLayout, this);
        superProductAdapter = new SuperProductAdapter();
        cummunityRv.setAdapter(superProductAdapter);
        cummunityRv.setNestedScrollingEnabled(false);
        refreshHelper.autoRefresh();
        superProductAdapter.setGoodsListener(new SuperProductAdapter.GoodsListener() {
            @Override
            public void onShare(int position) {
                // Shares the row as a mini program page whose path ends with the row's id. The
                // row's title is the content text and its picture is the share image, and the
                // popup is shown over lyContain.
                SharePopHelperPlus.with(SuperValueActivity.this)
                        .setMiniProgramUrl("/pages/product/detail?id=" + superProductAdapter.getDataList().get(position).getId())
                        .setMiniProgramName("YOUR_MINI_PROGRAM_ID")
                        .setContents(superProductAdapter.getDataList().get(position).getTitle(), "")
                        .setImgUrl("")
                        .setShareImgUrl(superProductAdapter.getDataList().get(position).getPic())
                        .show(lyContain);
            }

            @Override
            public void onBuy(int position) {
                // The buy button and a row tap both open the product details screen for the row's
                // id, with "0" as the second argument.
                startActivity(ProductDetailsActivity.newIntent(context, superProductAdapter.getDataList().get(position).getId(), "0"));
            }

            @Override
            public void onItemClick(int position) {

            }
        });

        superProductAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(ProductDetailsActivity.newIntent(context, superProductAdapter.getDataList().get(position).getId(), "0"));
            }
        });
    }

    @Override
    public void onRefreshData(String currentPage, String pageSize) {
        // Shows the loading dialog before each request; onSuccess and onError both hide it again.
        LoadingDialog.getInstance(context).setMessage("加载中").show();
        HttpHelper.newZone(currentPage, pageSize, new Callback.CommonCallback<SuperValueEntity>() {
            @Override
            public void onSuccess(SuperValueEntity data) {
                LoadingDialog.getInstance(context).hide();
                // Hands the whole response list to RefreshHelper together with the adapter that
                // displays it.
                refreshHelper.setData(superProductAdapter, data.getResponse());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.getMessage();
                LoadingDialog.getInstance(context).hide();
                // On failure, hides the dialog and ends the loading state without new data.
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
