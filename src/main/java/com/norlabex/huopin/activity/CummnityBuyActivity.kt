/*
 * Shows a purchase screen for one shop: newInstance puts the shop ID into an Intent, and initView
 * reads it back, hides the base title bar and adds a CummnityBuyFragmentForBack built from that ID
 * to the main container.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.fragment.CummnityBuyFragmentForBack

class CummnityBuyActivity : BaseActivity() {

    private lateinit var cummnityBuyFragment: CummnityBuyFragmentForBack
    private var mShopId: String = ""

    companion object {
        fun newInstance(context: Context, shopId: String): Intent {
            val intent = Intent(context, CummnityBuyActivity::class.java)
            intent.putExtra("shopId", shopId)  //店铺ID
            return intent
        }
    }

    override fun layoutId(): Int = R.layout.ac_cummnity_buy

    override fun initView(savedInstanceState: Bundle?) {
        titleBar.visibility = View.GONE

        // This key must match the one written in newInstance, and the ID goes to the fragment
        // unchanged.
        mShopId = intent.getStringExtra("shopId")

        val transaction = supportFragmentManager.beginTransaction()
        // TRANSIT_NONE makes the fragment appear without a transition animation.
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE)

        //添加Fragment
        cummnityBuyFragment = CummnityBuyFragmentForBack.newInstance(mShopId)
        transaction.add(R.id.flMainContainer, cummnityBuyFragment)
        transaction.commit()
    }

}
