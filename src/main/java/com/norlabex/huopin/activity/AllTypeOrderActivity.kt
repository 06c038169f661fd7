/*
 * Shows orders in five status tabs, each a separate OrderTypeFragment page in a ViewPager.
 * initView fills the tab titles, the tab entities and the fragments in the same order, so index i
 * means the same status in the tab strip and in the pager. Each widget's listener sets the other's
 * index, which keeps them in step whichever one the user touches. An optional defaultTab extra,
 * read as a number, picks the index to start on.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.base.BaseFragment
import com.norlabex.huopin.bean.TabLayoutBean
import com.norlabex.huopin.fragment.OrderTypeFragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_all_type_order.*

class AllTypeOrderActivity :BaseActivity() ,OnTabSelectListener,ViewPager.OnPageChangeListener{

    companion object{
        @JvmStatic
        fun newIntent(context: Context):Intent{
            return Intent(context,AllTypeOrderActivity::class.java)
        }

        @JvmStatic
        fun newInstance(context: Context,defaultTab:String):Intent{
            val intent= Intent(context,AllTypeOrderActivity::class.java)
            intent.putExtra("defaultTab",defaultTab)
            return intent
        }
    }
    // The three lists are filled in parallel, so entry i of each belongs to the same tab.
    private val tabList=ArrayList<String>()
    private val customTabEntityList=ArrayList<CustomTabEntity>()
    private val fragmentList=ArrayList<BaseFragment>()

    private var mDefaultTab:String?=null

    private var adapter:PagerAdapter?=null

    override fun initView(savedInstanceState: Bundle?) {
       tvTitleLeft.text="全部订单"

        mDefaultTab= intent.getStringExtra("defaultTab")

        tabList.add("全部")
        tabList.add("待付款")
        tabList.add("待发货")
        tabList.add("待收货")
        tabList.add("待评价")

        customTabEntityList.add(TabLayoutBean(tabList[0]))
        customTabEntityList.add(TabLayoutBean(tabList[1]))

        customTabEntityList.add(TabLayoutBean(tabList[2]))
        customTabEntityList.add(TabLayoutBean(tabList[3]))
        customTabEntityList.add(TabLayoutBean(tabList[4]))
        tabLayout.setTabData(customTabEntityList)
        tabLayout.setOnTabSelectListener(this)

        // Tab i gets the argument i-1. "-1" goes with "全部", and "0" to "3" follow the remaining
        // four tabs in order.
        fragmentList.add(OrderTypeFragment.newInstance("-1"))
        fragmentList.add(OrderTypeFragment.newInstance("0"))
        fragmentList.add(OrderTypeFragment.newInstance("1"))
        fragmentList.add(OrderTypeFragment.newInstance("2"))
        fragmentList.add(OrderTypeFragment.newInstance("3"))

        adapter=com.norlabex.huopin.adapter.PagerAdapter(supportFragmentManager,fragmentList)
        viewPager.adapter=adapter
        viewPager.addOnPageChangeListener(this)

        // Opened via newIntent there is no default tab extra
        if (!mDefaultTab.isNullOrEmpty()){
            // Both are set so the tab strip and the pager start on the same index.
            tabLayout.currentTab=Integer.valueOf(mDefaultTab)
            viewPager.currentItem=Integer.valueOf(mDefaultTab)
        }

    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Follows a swipe, so the highlighted tab matches the visible page.
        tabLayout.currentTab=position
    }

    override fun onTabReselect(position: Int) {

    }

    override fun onTabSelect(position: Int) {
        // Follows a tab tap by showing the matching page.
        viewPager.currentItem=position
    }


    override fun layoutId(): Int {
        return R.layout.activity_all_type_order
    }
}
