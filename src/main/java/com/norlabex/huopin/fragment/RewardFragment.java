/*
 * Shows a paged list of reward entries of one of two kinds, chosen by the "type" argument.
 * RefreshHelper is built with this fragment as its listener and asks for pages through
 * onRefreshData, which passes the page and page size to getData. getData calls
 * cashRewardObtainList when the type is "1" and voucherRewardObtainList for any other value. On
 * success it hands the rows to refreshHelper.setData along with the adapter, and on error it only
 * calls finishLoading.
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

/**
 * 购物抵现，代金券
 */
public class RewardFragment extends BaseFragment implements OnCustomRefreshListener {

    @BindView(R.id.rewardRecycleView)
    RecyclerView rewardRecycleView;
    @BindView(R.id.customRefreshLayout)
    CustomRefreshLayout customRefreshLayout;

    private RewardAdapter rewardAdapter;
    /**
     * Must not be null, because getData calls type.equals on it; "1" selects the cash list and any
     * other value selects the voucher list.
     */
    private String type;
    private List<HotProductEntity.ResponseBean.SlideBean> bannerList = new ArrayList<>();
    private RefreshHelper<RewardEntity.ResponseBean.DataListBean> refreshHelper;

    /**
     * The key "type" must match the one init reads from the arguments.
     */
    public static RewardFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        RewardFragment fragment = new RewardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        type = getArguments().getString("type");
        rewardRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is attached before autoRefresh, so any rows RefreshHelper delivers already
        // have an adapter to go into.
        refreshHelper = new RefreshHelper<>(customRefreshLayout, this);
        rewardAdapter = new RewardAdapter();
        rewardRecycleView.setAdapter(rewardAdapter);
        refreshHelper.autoRefresh();
        rewardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reward;
    }

    @Override
    public void onRefreshData(String currentPage, String pagesize) {
        getData(currentPage, pagesize, type);
    }

    private void getData(String page, String pageSize, String type) {
        if (type.equals("1")) {
            // HttpHelper takes the page size before the page, which is the reverse of getData's
            // parameter order.
            HttpHelper.cashRewardObtainList(pageSize, page, new Callback.CommonCallback<RewardEntity>() {
                @Override
                public void onSuccess(RewardEntity rewardEntity) {
                    // The new rows and the adapter go to RefreshHelper together, so the adapter is
                    // filled there rather than here.
                    refreshHelper.setData(rewardAdapter, rewardEntity.getResponse().getDataList());
                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    // An error adds no rows and only ends the loading state through finishLoading.
                    refreshHelper.finishLoading();
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            // Same argument order as the cash call: page size first, then page.
            HttpHelper.voucherRewardObtainList(pageSize, page, new Callback.CommonCallback<RewardEntity>() {
                @Override
                public void onSuccess(RewardEntity rewardEntity) {
                    refreshHelper.setData(rewardAdapter, rewardEntity.getResponse().getDataList());

                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    refreshHelper.finishLoading();
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }


    }
}
