/*
 * Shows the returns and after-sales screen by placing an OrderTypeFragment, built with the fixed
 * argument "4567", into the flMainContainer frame; newInstance supplies the Intent that opens this
 * activity.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.fragment.OrderTypeFragment

class RefundActivity : BaseActivity() {

    override fun layoutId() = R.layout.activity_refund

    private lateinit var orderTypeFragment: OrderTypeFragment

    /**
     * The title text is set on every creation, but only the first creation builds and commits the
     * fragment transaction.
     */
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitleLeft).text = "退货/售后"
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState != null) return
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // TRANSIT_NONE adds the fragment without any transition animation.
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE)
        orderTypeFragment = OrderTypeFragment.newInstance("4567")
        fragmentTransaction.add(R.id.flMainContainer, orderTypeFragment)
        fragmentTransaction.commit()
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context): Intent {
            return Intent(context, RefundActivity::class.java)
        }
    }
}
