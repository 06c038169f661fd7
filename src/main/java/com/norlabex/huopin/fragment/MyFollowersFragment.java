/*
 * Shows a paged list of followers for one type in a RecyclerView inside a pull-to-refresh layout.
 * newInstance stores the type in the fragment arguments, and init reads it back, attaches a
 * FollowersAdapter and a RefreshHelper, then starts a refresh. Each page request reaches
 * onRefreshData, which goes to getData. getData calls HttpHelper.myFollowers and hands the result
 * or the failure back to the same RefreshHelper.
 */
package com.norlabex.huopin.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.adapter.FollowersAdapter;
import com.norlabex.huopin.base.BaseFragment;
import com.norlabex.huopin.bean.FollowersEntity;
import com.norlabex.huopin.listener.OnCustomRefreshListener;
import com.norlabex.huopin.listener.OnItemClickListener;
import com.norlabex.huopin.net.HttpHelper;
import com.norlabex.huopin.util.RefreshHelper;
import com.norlabex.huopin.weight.CustomRefreshLayout;

import org.xutils.common.Callback;

public class MyFollowersFragment extends BaseFragment implements OnCustomRefreshListener {


    @BindView(R.id.rewardRecycleView)
    RecyclerView rewardRecycleView;
    @BindView(R.id.customRefreshLayout)
    CustomRefreshLayout customRefreshLayout;
    /**
     * Typed on the response bean itself, because onSuccess passes the list from getResponse
     * straight to setData with no nested list.
     */
    private RefreshHelper<FollowersEntity.ResponseBean> refreshHelper;
    private FollowersAdapter followersAdapter;

    /**
     * Set once in init from the arguments, then sent unchanged with every page request.
     */
    private String type;

    public static MyFollowersFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        // The "type" key must match the one init reads back. For example, newInstance("2") makes
        // every later followers request carry "2".
        bundle.putString("type", type);
        MyFollowersFragment fragment = new MyFollowersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        type = getArguments().getString("type");

        rewardRecycleView.setLayoutManager(new LinearLayoutManager(mContext));

        refreshHelper = new RefreshHelper<>(customRefreshLayout, this);
        followersAdapter = new FollowersAdapter();
        rewardRecycleView.setAdapter(followersAdapter);
        // autoRefresh is called only after refreshHelper is assigned and the adapter is attached,
        // so any load it triggers finds both ready.
        refreshHelper.autoRefresh();

        followersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {

            }
        });
    }


    @Override
    public void onRefreshData(String pageNum, String pageSize) {
        // For example, onRefreshData("1", "20") reaches HttpHelper as myFollowers(type, "20",
        // "1").
        getData(pageNum, pageSize);
    }

    private void getData(String pageNum, String pageSize) {

        // HttpHelper takes the page size before the page number, which is the reverse of
        // onRefreshData's parameter order.
        HttpHelper.myFollowers(type, pageSize, pageNum, new Callback.CommonCallback<FollowersEntity>() {
            @Override
            public void onSuccess(FollowersEntity result) {
                refreshHelper.setData(followersAdapter, result.getResponse());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure only the loading state is ended. The adapter is not touched, so rows
                // from earlier pages stay on screen.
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
