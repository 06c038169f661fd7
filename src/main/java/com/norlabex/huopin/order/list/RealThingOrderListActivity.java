/*
 * Tabbed screen for physical-goods orders with five tabs. Each tab is backed by a
 * RealThingOrderFragment in a ViewPager, filtered by "all" or by status 20, 40, 60 or 80. Tab
 * selection moves the pager, and page changes move the tab strip, so the two stay in step. The
 * intent's int "type" picks the page shown first.
 */
package com.norlabex.huopin.order.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.norlabex.huopin.R;
import com.norlabex.huopin.adapter.PagerAdapter;
import com.norlabex.huopin.base.BaseActivity;
import com.norlabex.huopin.base.BaseFragment;
import com.norlabex.huopin.bean.TabLayoutBean;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class RealThingOrderListActivity extends BaseActivity {

    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private int type;

    public static Intent newIntent(Context context, int type) {
        return new Intent(context, RealThingOrderListActivity.class)
                .putExtra("type", type);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTabLayout = findViewById(R.id.mTabLayout);
        mViewPager = findViewById(R.id.mViewPager);
        // Without the extra, the default 4 opens the last tab, "已完成" (status 80).
        type = getIntent().getIntExtra("type", 4);
        // Titles and the fragments added below are matched by index, so both lists must keep the
        // same order.
        String[] tabTitles = new String[]{"全部", "待付款", "待发货", "待收货", "已完成"};
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : tabTitles) {
            tabEntities.add(new TabLayoutBean(title));
        }
        mTabLayout.setTabData(tabEntities);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(RealThingOrderFragment.newInstance("all"));//全部
        //待付款
        fragments.add(RealThingOrderFragment.newInstance("20"));
        //待发货
        fragments.add(RealThingOrderFragment.newInstance("40"));
        //待收货
        fragments.add(RealThingOrderFragment.newInstance("60"));
        //已完成
        fragments.add(RealThingOrderFragment.newInstance("80"));



        mAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // With five pages and a limit of 5, every fragment is created at once and kept. Each one
        // therefore runs its initial refresh immediately, not on first swipe.
        mViewPager.setOffscreenPageLimit(5);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setTitle("订单列表");
        // Runs after both listeners are attached, so onPageSelected also moves the tab strip.
        // ViewPager clamps an out-of-range index to the first or last page.
        mViewPager.setCurrentItem(type);
    }

    @Override
    public int layoutId() {
        return R.layout.ac_real_thing_order_list;
    }

}
