/*
 * Builds the home screen's category navigation from one network request: a chip list in a flow
 * layout and a ViewPager with a sliding tab strip. When the request succeeds, the response list
 * becomes tabList and a page list is built in the same order. Entry 0 gets a HotSaleFragment and
 * every later entry gets a GoodsByClassIdFragment for that entry's id. Because both lists share
 * indexes, the tab strip, the pager and the chips all mean the same category for a given position.
 * The category icon shows the chip panel, and tapping the panel toggles it.
 */
package com.norlabex.huopin.fragment;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.activity.MsgActivity;
import com.norlabex.huopin.activity.SearchProductActivity;
import com.norlabex.huopin.activity.WebActivity;
import com.norlabex.huopin.base.BaseFragment;
import com.norlabex.huopin.bean.NavigeteEntity;
import com.norlabex.huopin.net.HttpHelper;
import com.norlabex.huopin.util.ToastUtils;
import com.norlabex.huopin.weight.LoadingDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class HomeFragment2 extends BaseFragment implements OnTabSelectListener, View.OnClickListener {

    @BindView(R.id.tablayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.ly_contain)
    LinearLayout lyContain;
    @BindView(R.id.iv_category)
    ImageView ivCategory;
    @BindView(R.id.flow)
    RecyclerView rvFlow;
    @BindView(R.id.iv_welfare)
    ImageView ivWelfare;
    @BindView(R.id.ly_search)
    LinearLayout lySearch;
    /**
     * Replaced by the response list on each successful load. The pager reads titles from it, and
     * each FlowAdapter keeps the list it was built with.
     */
    private List<NavigeteEntity.ResponseBean> tabList = new ArrayList<>();
    /**
     * Rebuilt on each load so that page i belongs to tabList entry i.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private MyPagerAdapter adapter;
    private FlowAdapter flowAdapter;
    @BindView(R.id.ly_msg)
    ImageView ivMsg;
    OnChangeTabListener onChangeTabListener;

    @Override
    protected void init() {
        getNavigate();
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // The 10dp gap becomes pixels for the current display, for example 30px at density 3.0.
        rvFlow.addItemDecoration(new SpaceItemDecoration(dp2px(10)));//设置分隔线
        rvFlow.setLayoutManager(flowLayoutManager);
        ivCategory.setOnClickListener(this);
        lyContain.setOnClickListener(this);
        ivWelfare.setOnClickListener(this);
        ivMsg.setOnClickListener(this);
        lySearch.setOnClickListener(this);
    }

    public interface OnChangeTabListener {
        void OnChangeTab();
    }

    /**
     * Selecting a tab moves the pager. The reverse direction is linked by setViewPager in the load
     * callback.
     */
    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void getNavigate() {
        // The dialog stays up until the success or error callback hides it.
        LoadingDialog.getInstance(mContext).setMessage("加载中").show();
        HttpHelper.getNavigate(new Callback.CommonCallback<NavigeteEntity>() {
            @Override
            public void onSuccess(NavigeteEntity result) {
                LoadingDialog.getInstance(mContext).hide();
                tabList = result.getResponse();
                // A new chip adapter is built over the freshly received list, so the chip order
                // matches the tab order.
                rvFlow.setAdapter(flowAdapter = new FlowAdapter(tabList));
                flowAdapter.notifyDataSetChanged();
                // Clearing first stops a repeated load from appending pages after the previous
                // ones.
                if (fragmentList.size() != 0) {
                    fragmentList.clear();
                }
                // For three entries this yields HotSale, then the class page for entry 1's id,
                // then the class page for entry 2's id. Entry 0's id is never used. An empty
                // response gives zero pages.
                for (int i = 0; i < tabList.size(); i++) {
                    if (i == 0) {
                        fragmentList.add(new HotSaleFragment());
                    } else {
                        fragmentList.add(GoodsByClassIdFragment.newInstance(tabList.get(i).getId()));
                    }
                }
                // A new adapter on each load, so the pager reads the rebuilt fragmentList from the
                // start. The pages belong to this fragment's own manager, so they go with its view.
                adapter = new MyPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(adapter);
                // The strip takes its tab labels from the adapter's getPageTitle.
                slidingTabLayout.setViewPager(viewPager);
                viewPager.setCurrentItem(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showToast(mContext, ex.getMessage());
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

    public void setOnConfirmListener(OnChangeTabListener onChangeTabListener) {
        this.onChangeTabListener = onChangeTabListener;
    }

    /**
     * Dispatches by view id. The chip panel's visibility is the only state changed here, and the
     * other cases open new screens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_contain:
                // Tapping the panel toggles it between shown and gone.
                if (lyContain.getVisibility() == View.VISIBLE) {
                    lyContain.setVisibility(View.GONE);
                } else {
                    lyContain.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_welfare:
                startActivity(WebActivity.newIntent(mContext, "规格说明", "http://www.mall.example/H5/About/5"));
                break;
            case R.id.iv_category:
                // The category icon only shows the panel. Hiding it happens by tapping the panel
                // or a chip.
                lyContain.setVisibility(View.VISIBLE);
                break;
            case R.id.ly_msg:
                startActivity(MsgActivity.newIntent(mContext));
                break;
            case R.id.ly_search:
                // Opens search with an empty keyword.
                startActivity(SearchProductActivity.getInstance(mContext, ""));
                break;
        }
    }


    /**
     * viewpager适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The count and pages are read from the outer lists at each call, so they match whatever
         * the latest load put there.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes tabList at the pager position, which works because fragmentList was built
            // one page per tabList entry.
            return tabList.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        /**
         * The override skips the superclass call, so a page scrolled out of range is not detached
         * by the adapter.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }


    }

    //dp转px
    private int dp2px(float dpVal) {
        // The cast drops the fraction. For example, 10dp at density 2.75 gives 27.5, which becomes
        // 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Shows each category name as a chip. Tapping a chip jumps to the page at the same index.
     */
    class FlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<NavigeteEntity.ResponseBean> list;

        public FlowAdapter(List<NavigeteEntity.ResponseBean> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view is inflated without a parent, so it gets no parent layout params.
            View view = View.inflate(mContext, R.layout.flow_item, null);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ((MyHolder) holder).text.setText(list.get(position).getName());
            // The listener captures the position at bind time. That is also the index in tabList
            // and fragmentList.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lyContain.setVisibility(View.GONE);
                    // Sets both the strip and the pager directly, then hides the panel.
                    slidingTabLayout.setCurrentTab(position);
                    viewPager.setCurrentItem(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            private TextView text;

            public MyHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.flow_text);
            }
        }
    }

}
