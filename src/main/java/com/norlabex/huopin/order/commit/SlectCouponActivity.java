/*
 * Lists coupons for one goods item in a pull-to-refresh RecyclerView. newInstance puts the goods
 * id under "goodsId", which initView reads before it wires a RefreshHelper to the refresh layout
 * and triggers a refresh. The activity itself serves as the helper's OnCustomRefreshListener.
 * CommitOrderActivity opens it with request code 10 and reads "couponId" and "hint" from a result
 * whose code is 10.
 */
package com.norlabex.huopin.order.commit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.base.BaseActivity;
import com.norlabex.huopin.bean.CouponEntity;
import com.norlabex.huopin.listener.OnCustomRefreshListener;
import com.norlabex.huopin.order.commit.adapter.CouponAdapter;
import com.norlabex.huopin.util.RefreshHelper;
import com.norlabex.huopin.weight.CustomRefreshLayout;

public class SlectCouponActivity extends BaseActivity implements OnCustomRefreshListener {
    public static final String TYPE_EXPIRE = "0";
    public static final String TYPE_NO_EXPIRE = "1";
    public static final String TYPE_GET = "3";
    private CouponAdapter adapter;
    private RecyclerView recyclerView;
    private RefreshHelper<CouponEntity.ListBean> refreshHelper;
    private CustomRefreshLayout refreshLayout;
    /**
     * Read from the launching Intent in initView; null when the activity is started without
     * newInstance.
     */
    private String goodsId;

    public static Intent newInstance(Context context, String goodsId) {
        Intent intent = new Intent(context, SlectCouponActivity.class);
        intent.putExtra("goodsId", goodsId);
        return intent;
    }

    @Override
    public int layoutId() {
        return R.layout.layout_refresh_recycler;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle("选择优惠券");
        goodsId = getIntent().getStringExtra("goodsId");
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        // The helper gets this activity as its OnCustomRefreshListener, through which it can
        // request pages by string page number and size.
        refreshHelper = new RefreshHelper<CouponEntity.ListBean>(refreshLayout, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CouponAdapter();

        // Runs last, after the helper and the layout manager are set up.
        refreshHelper.autoRefresh();
    }

    @Override
    public void onRefreshData(String pageNo, String pageSize) {
    }
}
