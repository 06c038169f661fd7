package com.norlabex.huopin.util;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A TabHost whose tabs are fragments shown in one container: a tab's fragment is created the
 * first time the tab is chosen, then kept and only hidden while another tab shows.
 * The layout needs, inside this view, the TabWidget @android:id/tabs, an empty FrameLayout
 * @android:id/tabcontent and the fragment container passed to setup.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private final List<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;
    private String mCurrentTag;

    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before addTab.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        super.setOnTabChangedListener(this);
    }

    /**
     * The listener hears every tab change after the fragment switch.
     */
    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        mOnTabChangeListener = listener;
    }

    /**
     * The spec's tag names the tab and its fragment; args become the fragment's arguments.
     */
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // TabHost wants content for each tab; the real content is the fragment.
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(mContext);
            }
        });
        mTabs.add(new TabInfo(tabSpec.getTag(), clss, args));
        // The first tab becomes current here, which shows its fragment.
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Only a real change counts, so a listener that selects the tab again does not loop.
        if (tabId == null || tabId.equals(mCurrentTag)) return;
        mCurrentTag = tabId;
        showTab(tabId);
        if (mOnTabChangeListener != null) mOnTabChangeListener.onTabChanged(tabId);
    }

    private void showTab(String tabId) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (TabInfo tab : mTabs) {
            // Also looked up by tag, so fragments restored after recreation are reused.
            if (tab.fragment == null) tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            if (tab.tag.equals(tabId)) {
                if (tab.fragment == null) {
                    tab.fragment = mFragmentManager.getFragmentFactory().instantiate(mContext.getClassLoader(), tab.clss.getName());
                    tab.fragment.setArguments(tab.args);
                    ft.add(mContainerId, tab.fragment, tab.tag);
                } else {
                    ft.show(tab.fragment);
                }
            } else if (tab.fragment != null) {
                ft.hide(tab.fragment);
            }
        }
        ft.commit();
    }
}
