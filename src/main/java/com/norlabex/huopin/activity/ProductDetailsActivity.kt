/*
 * Shows a product in three swipeable pages, for intro, detail and reviews, with a tab bar above
 * them. initView reads the product and shop ids from the launch Intent, builds the three fragments
 * and hands them to the pager. Tabs and pages stay in step both ways: selecting a tab moves the
 * pager, and each page change moves the selected tab. The intro fragment can ask, through its
 * change-tab callback, to jump straight to the reviews page.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.PagerAdapter
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.base.BaseFragment
import com.norlabex.huopin.bean.TabLayoutBean
import com.norlabex.huopin.fragment.ProduceCommendFragment
import com.norlabex.huopin.fragment.ProductDetailFragment
import com.norlabex.huopin.fragment.ProductDetailIntroFragment
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

class ProductDetailsActivity : BaseActivity(), View.OnClickListener, OnTabSelectListener, ViewPager.OnPageChangeListener {
    private var productId = ""
    private var shopId = ""
    private var url = ""
    override fun layoutId(): Int {
        return R.layout.activity_product_details
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar.visibility
        tvTitle.text = "商品详情"
        // Both extras are required, and each !! throws unless newIntent or another caller has set
        // it.
        productId = intent.getStringExtra("id")!!
        shopId = intent.getStringExtra("shopId")!!
        // A limit of 3 is more than the two neighbours that three pages need, so all three
        // fragments stay alive and keep their state while the user switches tabs.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 3
        val tabs = arrayOf("简介", "详情", "评价")
        val tabEntities: ArrayList<CustomTabEntity> = ArrayList()
        tabEntities.add(TabLayoutBean(tabs[0]))
        tabEntities.add(TabLayoutBean(tabs[1]))
        tabEntities.add(TabLayoutBean(tabs[2]))
        findViewById<CommonTabLayout>(R.id.tabLayout).setTabData(tabEntities)
        findViewById<CommonTabLayout>(R.id.tabLayout).setOnTabSelectListener(this)

        val list: MutableList<BaseFragment> = ArrayList()
        val frag = ProductDetailIntroFragment.newInstance(productId, shopId)
        frag.setOnConfirmListener(object : ProductDetailIntroFragment.OnChangeTabListener {
            override fun OnChangeTab(tab: String) {
                // Index 2 is the reviews page, which matches both the third tab and the third
                // fragment added below.
                findViewById<ViewPager>(R.id.viewPager).currentItem = 2
                findViewById<CommonTabLayout>(R.id.tabLayout).currentTab = 2
            }
        })
        // The fragment order must match the tabs array, because tab and page indexes are used
        // interchangeably.
        list.add(frag)
        list.add(ProductDetailFragment.newInstance(productId))
        list.add(ProduceCommendFragment.newInstance(productId))
        val adapter = PagerAdapter(supportFragmentManager, list)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(this)
    }


    override fun onTabSelect(position: Int) {
        // Moves the pager to the tapped tab, and the pager's own onPageSelected then confirms the
        // tab.
        findViewById<ViewPager>(R.id.viewPager).currentItem = position
    }

    override fun onTabReselect(position: Int) {
    }

    override fun onClick(v: View?) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Keeps the tab bar on the page reached by swiping.
        findViewById<CommonTabLayout>(R.id.tabLayout).currentTab = position
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, id: String, shopId: String): Intent {
            // The id and shopId keys are the ones initView reads.
            val intent = Intent(context, ProductDetailsActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("shopId", shopId)
            return intent
        }
    }
}
