/*
 * Shows two MyFollowersFragment pages, built with "0" and "1", under a two-tab bar, and keeps the
 * tabs and the ViewPager in step. Selecting a tab sets the pager's current item. A selected page
 * sets the current tab, so either control moves the other. The three lists are filled in the same
 * order in initView, so index 0 in each is the first tab and page. Reward values are read from the
 * starting intent into fields.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.base.BaseFragment
import com.norlabex.huopin.bean.TabLayoutBean
import com.norlabex.huopin.fragment.MyFollowersFragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.ac_my_followers.*

/**
 *我的粉丝
 */
class MyFollowersActivity : BaseActivity(), View.OnClickListener, OnTabSelectListener, ViewPager.OnPageChangeListener {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, MyFollowersActivity::class.java)
        }
    }


    private lateinit var adapter: PagerAdapter
    // Index-aligned with customTabEntityList and fragmentList: entry n of each describes tab and
    // page n.
    private val tabList = mutableListOf<String>()
    private val customTabEntityList = mutableListOf<CustomTabEntity>()
    private val fragmentList = mutableListOf<BaseFragment>()
    private var cashReward : String? = null
    private var voucherReward : String? = null

    override fun initView(savedInstanceState: Bundle?) {
        tvTitleLeft.text = "我的粉丝"
        // getStringExtra gives null when the extra is absent, and newIntent adds no extras.
        cashReward = intent.getStringExtra("cashReward")
        voucherReward = intent.getStringExtra("voucherReward")

        tabList.add("我的粉丝")
        tabList.add("粉丝订单")
        customTabEntityList.add(TabLayoutBean(tabList[0]))
        customTabEntityList.add(TabLayoutBean(tabList[1]))
        // The cast holds because mutableListOf creates a java.util.ArrayList on the JVM.
        tabLayout.setTabData(customTabEntityList as ArrayList<CustomTabEntity>?)
        tabLayout.setOnTabSelectListener(this)


        // Page order must match tabList: "0" backs the first tab and "1" the second.
        fragmentList.add(MyFollowersFragment.newInstance("0"))
        fragmentList.add(MyFollowersFragment.newInstance("1"))
        // Fully qualified because the imported PagerAdapter name is the androidx type the field is
        // declared as.
        adapter = com.norlabex.huopin.adapter.PagerAdapter(supportFragmentManager, fragmentList)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)
    }

    override fun layoutId(): Int {
        return R.layout.ac_my_followers
    }

    override fun onClick(v: View?) {
    }

    // Tapping the tab already selected has no effect.
    override fun onTabReselect(position: Int) {
    }

    override fun onTabSelect(position: Int) {
        // Changing the page fires onPageSelected, which sets the same tab again, so the two
        // listeners do not loop further.
        viewPager.currentItem = position
    }


    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // The tab follows the page once a swipe settles on it, not the page a drag passes over.
        tabLayout.currentTab = position
    }
}
