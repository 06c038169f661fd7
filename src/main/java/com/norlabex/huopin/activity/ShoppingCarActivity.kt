/*
 * Hosts the shopping cart screen. initView hides the shared title bar and adds a new
 * ShoppingCartFragment into flMainContainer in one transaction with no transition animation. The
 * cart's content and behaviour come from that fragment; the activity only supplies the container
 * layout.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.fragment.ShoppingCartFragment
import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.ac_shopping_car.*

class ShoppingCarActivity : BaseActivity() {

    companion object {
        fun newInstance(context: Context): Intent {
            return Intent(context, ShoppingCarActivity::class.java)
        }
    }


    // Assigned in initView. Reading it before initView has run throws
    // UninitializedPropertyAccessException.
    private lateinit var  shoppingCarFragment :ShoppingCartFragment
    override fun initView(savedInstanceState: Bundle?) {
        tvTitleLeft.text = "购物车"
        titleBar.visibility = View.GONE
        var fragmentManager = this.supportFragmentManager
        var fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE)
        shoppingCarFragment = ShoppingCartFragment.newInstance()
        // The fragment is attached to the R.id.flMainContainer view, so ac_shopping_car must
        // contain a view with that id.
        fragmentTransaction.add(R.id.flMainContainer, shoppingCarFragment)
        fragmentTransaction.commit()
    }

    override fun layoutId(): Int  = R.layout.ac_shopping_car
}
