/*
 * Shows the cash and voucher earnings totals passed in by the caller, above a two-tab pager that
 * holds one RewardFragment per kind of earnings. The tab strip and the ViewPager are kept in step
 * in both directions. Selecting a tab moves the pager, and scrolling the pager moves the tab
 * indicator.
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
import com.norlabex.huopin.fragment.RewardFragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_promotion_reward.*

class PromotionRewardActivity : BaseActivity(), View.OnClickListener, OnTabSelectListener,
        ViewPager.OnPageChangeListener {

    // This holds the app's own adapter, typed as the androidx base class.
    private var adapter: PagerAdapter? = null
    private var cashReward: String? = null
    private var voucherReward: String? = null
    // Index 0 is cash and index 1 is voucher in all three lists. A new tab needs an entry in each
    // list at the same index.
    private val tabList = ArrayList<String>()
    private val customTabEntityList = ArrayList<CustomTabEntity>()
    private val fragmentList = ArrayList<BaseFragment>()

    companion object {
        @JvmStatic
        fun newIntent(cashReward: String, voucherReward: String, context: Context) = Intent(context, PromotionRewardActivity::class.java).apply {
            putExtra("cashReward", cashReward)
            putExtra("voucherReward", voucherReward)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitleLeft.text = "推广收益"
        // These extras are read as nullable, so a missing extra leaves the matching TextView empty
        // instead of throwing.
        cashReward = intent.getStringExtra("cashReward")
        voucherReward = intent.getStringExtra("voucherReward")
        tabList.add("现金收益")
        tabList.add("代金券收益")
        customTabEntityList.add(TabLayoutBean(tabList[0]))
        customTabEntityList.add(TabLayoutBean(tabList[1]))
        tabLayout.setTabData(customTabEntityList)
        tabLayout.setOnTabSelectListener(this)
        // The arguments "1" and "2" tell the two fragments apart. Their order must match tabList.
        fragmentList.add(RewardFragment.newInstance("1"))
        fragmentList.add(RewardFragment.newInstance("2"))
        // The fully qualified name is needed because the imported androidx PagerAdapter has the
        // same simple name.
        adapter = com.norlabex.huopin.adapter.PagerAdapter(supportFragmentManager, fragmentList)
        viewPager.adapter = adapter
        // This listener is registered so that onPageScrolled can drive the tab indicator.
        viewPager.addOnPageChangeListener(this)
        tv_cash_reward.text = cashReward
        tv_voucher_reward.text = voucherReward
    }

    override fun layoutId(): Int {
        return R.layout.activity_promotion_reward
    }

    override fun onClick(v: View?) {
    }

    override fun onTabSelect(position: Int) {
        viewPager.currentItem = position
    }

    override fun onTabReselect(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // During a swipe, position is the page on the left of the visible pair. Swiping from page
        // 0 to page 1 keeps tab 0 until the pager settles on 1.
        tabLayout.currentTab = position
    }

    override fun onPageSelected(position: Int) {
    }

}
