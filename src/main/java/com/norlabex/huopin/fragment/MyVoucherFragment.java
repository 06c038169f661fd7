/*
 * Shows a paged list of voucher entries for one type in a RecyclerView with pull-to-refresh.
 * newInstance puts the type into the arguments, and init reads it, attaches a RewardAdapter and a
 * RefreshHelper, then calls autoRefresh. Each page request comes in through onRefreshData and goes
 * to getData with the type. getData calls HttpHelper.myVoucher and hands the nested data list, or
 * a failure, to the helper.
 */
package com.norlabex.huopin.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.adapter.RewardAdapter;
import com.norlabex.huopin.base.BaseFragment;
import com.norlabex.huopin.bean.HotProductEntity;
import com.norlabex.huopin.bean.RewardEntity;
import com.norlabex.huopin.listener.OnCustomRefreshListener;
import com.norlabex.huopin.listener.OnItemClickListener;
import com.norlabex.huopin.net.HttpHelper;
import com.norlabex.huopin.util.RefreshHelper;
import com.norlabex.huopin.weight.CustomRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class MyVoucherFragment extends BaseFragment implements OnCustomRefreshListener {


    @BindView(R.id.rewardRecycleView)
    RecyclerView rewardRecycleView;
    @BindView(R.id.customRefreshLayout)
    CustomRefreshLayout customRefreshLayout;
    /**
     * Its element type is the data-list bean, matching the list that onSuccess pulls out of the
     * response.
     */
    private RefreshHelper<RewardEntity.ResponseBean.DataListBean> refreshHelper;
    private RewardAdapter rewardAdapter;
    private List<HotProductEntity.ResponseBean.SlideBean> bannerList = new ArrayList<>();
    private String type;

    public static MyVoucherFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        // Stored under "type", which init reads back. For example, newInstance("0") sends "0" with
        // each voucher request.
        bundle.putString("type", type);
        MyVoucherFragment fragment = new MyVoucherFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        type = getArguments().getString("type");

        rewardRecycleView.setLayoutManager(new LinearLayoutManager(mContext));

        refreshHelper = new RefreshHelper<>(customRefreshLayout, this);
        rewardAdapter = new RewardAdapter();
        rewardRecycleView.setAdapter(rewardAdapter);
        // This runs last in setup, so refreshHelper and the adapter are both set before any
        // triggered load returns.
        refreshHelper.autoRefresh();

        rewardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {

            }
        });
    }


    @Override
    public void onRefreshData(String pageNum, String pageSize) {
        // For example, onRefreshData("2", "10") becomes getData("2", "10", type) and then
        // myVoucher(type, "10", "2").
        getData(pageNum, pageSize,type);
    }

    /**
     * Here type refers to the parameter, which shadows the field of the same name.
     */
    private void getData(String pageNum, String pageSize,String type) {

        // myVoucher takes the type first, then the page size, then the page number. Page number
        // and page size are the reverse of onRefreshData's order.
        HttpHelper.myVoucher(type,pageSize, pageNum, new Callback.CommonCallback<RewardEntity>() {
            @Override
            public void onSuccess(RewardEntity result) {
                refreshHelper.setData(rewardAdapter, result.getResponse().getDataList());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error only the loading indicator state is finished, and the list keeps what
                // it already holds.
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reward;
    }
}
