/*
 * Builds the main screen: a five-tab bar hosting fragments, with the selected tab's label drawn
 * red and the others black. initView first registers a receiver for the "HUOIN_GO_ACTION"
 * broadcast and then builds the tabs; that broadcast reaches onChangeTabResult, which jumps to the
 * second tab. Storage, phone and internet permissions are requested through RxPermissions, then
 * location through PermissionHelper, whose result callback is empty. A second back press within
 * two seconds of the first leaves the screen.
 */
package com.norlabex.huopin.activity;

import android.Manifest;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norlabex.huopin.R;
import com.norlabex.huopin.base.BaseActivity;
import com.norlabex.huopin.bean.TabBean;
import com.norlabex.huopin.fragment.CummnityBuyFragment;
import com.norlabex.huopin.fragment.EquityFragment;
import com.norlabex.huopin.fragment.HomeFragment2;
import com.norlabex.huopin.fragment.MeFragment;
import com.norlabex.huopin.fragment.ShoppingCartFragment;
import com.norlabex.huopin.receivers.GoTabReceiver;
import com.norlabex.huopin.util.FragmentTabHost;
import com.norlabex.huopin.util.PermissionHelper;
import com.norlabex.huopin.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MainActivity extends BaseActivity implements GoTabReceiver.ChangeTabCallback, PermissionHelper.OnRequestPermissionResult {
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at zero
     * means the first press always shows the hint.
     */
    private Long exitTime = 0L;
    private FragmentTabHost mTabhost;
    /**
     * The order of tabs added here sets their indexes: 0 is the home tab and 1 the community buy
     * tab that onChangeTabResult selects.
     */
    private List<TabBean> mTabs = new ArrayList<>();
    private LayoutInflater mInflater;
    private GoTabReceiver goTabReceiver;

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        initGoTabReceiver();
        initTab();


    }

    private void initTab() {
        titleBar.setVisibility(View.GONE);
        TabBean mTabBean1 = new TabBean(HomeFragment2.class, R.string.main, R.drawable.selector_icon_home);
        TabBean mTabBean2 = new TabBean(CummnityBuyFragment.class, R.string.cummunity_buy, R.drawable.selector_icon_hot);
        TabBean mTabBean3 = new TabBean(EquityFragment.class, R.string.equity, R.drawable.selector_icon_equity);
        TabBean mTabBean4 = new TabBean(ShoppingCartFragment.class, R.string.shop_car, R.drawable.selector_icon_shopcar);
        TabBean mTabBean5 = new TabBean(MeFragment.class, R.string.mine, R.drawable.selector_icon_my);
        mTabs.add(mTabBean1);
        mTabs.add(mTabBean2);
        mTabs.add(mTabBean3);
        mTabs.add(mTabBean4);
        mTabs.add(mTabBean5);

        //初始化布局
        mInflater = LayoutInflater.from(this);
        mTabhost = findViewById(android.R.id.tabhost);
        // setup must run before any addTab; each tab's fragment is placed in the
        // R.id.realtabcontent container.
        mTabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        //为每一个Tab按钮设置图标、文字和内容
        for (TabBean tabBean : mTabs) {
            // The tab tag is the resolved title string, so two tabs with the same title would
            // share a tag and setCurrentTabByTag could not tell them apart.
            TabHost.TabSpec tabSpec = mTabhost.newTabSpec(getString(tabBean.getTitle()));
            tabSpec.setIndicator(buildIndicator(tabBean));
            mTabhost.addTab(tabSpec, tabBean.getFragment(), null);
        }
        //不显示Tab之间的分隔线
        mTabhost.getTabWidget().setShowDividers(0);
        mTabhost.setCurrentTab(0);
        // Colors are applied here once because the change listener is attached after
        // setCurrentTab(0) and so does not fire for the first tab.
        upDateTab(mTabhost);
        mTabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                mTabhost.setCurrentTabByTag(tabId);
                upDateTab(mTabhost);
            }
        });
        RxPermissions rxPermissions = new RxPermissions(this); // 请求权限全部结果
        // RxPermissions reports true only if all three permissions are granted; the subscriber
        // here does not act on the result.
        rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.INTERNET
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                granted.booleanValue();
            }
        });
        requestPermission();

    }

    /**
     * The activity is passed both as context and as the result listener, so the outcome arrives in
     * onResult below.
     */
    private void requestPermission() {
        PermissionHelper permissionHelper = new PermissionHelper();
        permissionHelper.requestLocation(this, this);
    }

    private void initGoTabReceiver() {
        goTabReceiver = new GoTabReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("HUOIN_GO_ACTION");
        goTabReceiver.setChangeTabCallback(this);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(this, goTabReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initGoTabReceiver; leaving it out would leak the receiver
        // when the activity is destroyed.
        unregisterReceiver(goTabReceiver);
    }

    /**
     * Walks every tab view and colors its label red if its index equals the current tab, black
     * otherwise; for example, with tab 1 current, index 1 turns red and indexes 0, 2, 3 and 4 turn
     * black.
     */
    private void upDateTab(FragmentTabHost tabHost) {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            // The label is found by R.id.txt_indicator, so every tab view must come from
            // buildIndicator or tv will be null.
            TextView tv = tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.txt_indicator);
            if (tabHost.getCurrentTab() == i) {
                tv.setTextColor(this.getResources().getColorStateList(R.color.red));
            } else {
                tv.setTextColor(this.getResources().getColorStateList(R.color.text_black));
            }
        }
    }

    /**
     * 动态获取视图
     */
    private View buildIndicator(TabBean tab) {
        // Inflating with a null parent means the root layout params of tab_indicator are not
        // applied.
        View view = mInflater.inflate(R.layout.tab_indicator, null);
        ImageView img = view.findViewById(R.id.icon_tab);
        TextView text = view.findViewById(R.id.txt_indicator);
        img.setImageResource(tab.getIcon());
        // getTitle returns a string resource id, so setText resolves it from resources.
        text.setText(tab.getTitle());
        return view;
    }

    @Override
    public void onBackPressed() {
        //用于退出App
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showToast(this, getString(R.string.exit_app));
            exitTime = System.currentTimeMillis();
        } else
            super.onBackPressed();
    }

    @Override
    public void onChangeTabResult(String result) {
        // The result string is ignored; any broadcast selects index 1, the community buy tab.
        mTabhost.setCurrentTab(1);
        upDateTab(mTabhost);
    }

    /**
     * The location permission outcome is not used on this screen.
     */
    @Override
    public void onResult(boolean granted) {

    }

}
