/*
 * Shows the withdraw screen. newIntent builds an intent with no extras, and initView only sets the
 * header title on the base layout, with the content taken from the activity_setting layout.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_setting.*

class WithdrawActivity :BaseActivity(),View.OnClickListener {
    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, WithdrawActivity::class.java)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitleLeft.text = "提现"
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }
}
