/*
 * Shows the payment-success screen for one order. newIntent packs the total price and order number
 * as extras, and initView reads them back and shows the price. Each of the two buttons closes this
 * screen and opens either that order's details or MainActivity.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity

import org.jetbrains.anko.startActivity

class PaySucActivity : BaseActivity(),View.OnClickListener {
    private var totalPrice: String = ""
    private var orderNo: String = ""

    companion object {
        @JvmStatic
        fun newIntent(context: Context,totalPrice:String,orderNo:String): Intent {
            val intent = Intent(context, PaySucActivity::class.java)
            // These keys must match the getStringExtra calls in initView. newIntent always sets
            // both.
            intent.putExtra("totalPrice",totalPrice)
            intent.putExtra("orderNo",orderNo)
            return intent
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitleLeft).text = "支付成功"

        totalPrice = intent.getStringExtra("totalPrice")
        orderNo = intent.getStringExtra("orderNo")
        // Appends 元 to the raw string, so "12.50" shows as "12.50元". No number formatting is
        // applied.
        findViewById<TextView>(R.id.tv_price).text = String.format("%s元",totalPrice)

        findViewById<TextView>(R.id.tv_checkout_details).setOnClickListener(this)
        findViewById<TextView>(R.id.iv_back).setOnClickListener(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_pay_suc
    }
    override fun onClick(v: View?) {
        // Matches the clicked view by comparing it with a fresh lookup of each button.
        if (v == findViewById<TextView>(R.id.tv_checkout_details)) {
            // finish() only schedules the close, so starting the next screen afterwards still
            // works from this context.
            finish()
            startActivity(OrderDetailsActivity.newIntent(context,orderNo))
        }else if (v == findViewById<TextView>(R.id.iv_back)){
            finish()
            startActivity<MainActivity>()
        }
    }
}
