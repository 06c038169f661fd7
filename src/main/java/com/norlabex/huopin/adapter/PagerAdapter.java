/*
 * Feeds a ViewPager with a list of fragments and optional tab titles held in parallel lists.
 * Several constructors and setData set both lists; getCount follows the fragment list only. The
 * titles must cover at least as many positions as there are fragments.
 */
package com.norlabex.huopin.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norlabex.huopin.base.BaseFragment;

import java.util.Arrays;
import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> mTitles;

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public PagerAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.fragments = list;
    }

    public PagerAdapter(FragmentManager fm, List<BaseFragment> list, String[] titles) {
        super(fm);
        this.fragments = list;
        // Arrays.asList yields a fixed-size list backed by the given array.
        mTitles = Arrays.asList(titles);
    }

    public PagerAdapter(FragmentManager fm, List<BaseFragment> list, List<String> titles) {
        super(fm);
        this.fragments = list;
        mTitles = titles;
    }

    public void setData(List<BaseFragment> list, List<String> titles) {
        this.fragments = list;
        mTitles = titles;
        // Both lists are swapped before the pager is told to refresh, so it reads the new sizes
        // and titles.
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles set, every tab gets an empty title.
        return mTitles != null ? mTitles.get(position) : "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
