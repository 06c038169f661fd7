/*
 * Shows two MyVoucherFragment pages, built with "0" and "1", under a two-tab bar, and keeps the
 * tabs and the ViewPager in step. Selecting a tab sets the pager's current item. While the pager
 * scrolls, the current tab follows the reported position. The tab titles, tab entities and
 * fragments are added in the same order, so index 0 in each is the first tab and page. Reward
 * values from the starting intent are stored in fields.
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
import com.norlabex.huopin.fragment.MyVoucherFragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_my_voucher.*

/**
 *我的代金券
 */
class MyVoucherActivity : BaseActivity(),View.OnClickListener, OnTabSelectListener, ViewPager.OnPageChangeListener {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, MyVoucherActivity::class.java)
        }
    }


    private lateinit var adapter: PagerAdapter
    private val tabList = mutableListOf<String>()
    private val customTabEntityList = mutableListOf<CustomTabEntity>()
    private val fragmentList = mutableListOf<BaseFragment>()
    private var cashReward : String? = null
    private var voucherReward : String? = null
    override fun initView(savedInstanceState: Bundle?) {
        tvTitleLeft.text = "我的代金券"
        // Both values are null unless the starting intent carries these extras, and newIntent adds
        // none.
        cashReward = intent.getStringExtra("cashReward")
        voucherReward = intent.getStringExtra("voucherReward")
        tabList.add("获取的代金券")
        tabList.add("使用的代金券")
        customTabEntityList.add(TabLayoutBean(tabList[0]))
        customTabEntityList.add(TabLayoutBean(tabList[1]))
        // The cast holds because mutableListOf creates a java.util.ArrayList on the JVM.
        tabLayout.setTabData(customTabEntityList as ArrayList<CustomTabEntity>?)
        tabLayout.setOnTabSelectListener(this)


        // Page order must match tabList: "0" backs the first tab and "1" the second.
        fragmentList.add(MyVoucherFragment.newInstance("0"))
        fragmentList.add(MyVoucherFragment.newInstance("1"))
        // Fully qualified because the imported PagerAdapter name is the androidx type the field is
        // declared as.
        adapter = com.norlabex.huopin.adapter.PagerAdapter(supportFragmentManager, fragmentList)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_my_voucher
    }

    override fun onClick(v: View?) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // This fires on every scroll step, with position as the leftmost visible page. Dragging
        // from page 1 toward page 0 reports position 0 at once, so the tab switches before the
        // swipe settles, even if the drag is released back on page 1.
        tabLayout.currentTab = position
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onTabReselect(position: Int) {
    }

    override fun onTabSelect(position: Int) {
        // Setting currentItem scrolls the pager, and the resulting onPageScrolled calls set the
        // tab again.
        viewPager.currentItem = position
    }
}
