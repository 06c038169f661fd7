/*
 * Shows the user's vouchers as two pages with a tab strip above them. initView builds two tab
 * entries and two MyVoucherFragment instances, created with "0" and "1", in matching order.
 * Because of that order, tab index and page index refer to the same list. Selecting a tab moves
 * the pager, and swiping the pager moves the tab, which keeps the two in step both ways.
 */
package com.norlabex.huopin.activity

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.PagerAdapter
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.base.BaseFragment
import com.norlabex.huopin.bean.TabLayoutBean
import com.norlabex.huopin.fragment.MyVoucherFragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import kotlinx.android.synthetic.main.activity_voucher.*

class VoucherActivity :  BaseActivity()   , View.OnClickListener  ,OnTabSelectListener ,ViewPager.OnPageChangeListener{

    override fun onClick(v: View?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitle.text = "我的代金券"
        // With only two pages, each page is within the limit of the other, so neither fragment is
        // torn down when switching.
        viewPager.offscreenPageLimit = 2
        val tabs = arrayOf("获取的代金券", "使用的代金券")
        val tabEntityList = ArrayList<CustomTabEntity>()
        tabEntityList.add(TabLayoutBean(tabs[0]))
        tabEntityList.add(TabLayoutBean(tabs[1]))
        tabLayout.setTabData(tabEntityList)
        tabLayout.setOnTabSelectListener(this)
        val myFragmentList = ArrayList<BaseFragment>()

        // The order must match tabs, because onTabSelect and onPageSelected pass the same index
        // between the two: position 0 is "0" and position 1 is "1".
        myFragmentList.add(MyVoucherFragment.newInstance("0"))
        myFragmentList.add(MyVoucherFragment.newInstance("1"))

        val pagerAdapter =
            PagerAdapter(
                this.supportFragmentManager,
                myFragmentList
            )
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(this)
    }

    override fun layoutId(): Int { return R.layout.activity_voucher }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Runs after a swipe, so the highlighted tab follows the visible page.
        tabLayout.currentTab = position
    }

    override fun onTabReselect(position: Int) {

    }

    override fun onTabSelect(position: Int) {
        // Runs after a tab tap and turns the pager to the fragment at the same index.
        viewPager.currentItem = position
    }
}
