/*
 * Sets up a screen titled for adding a location; its click handler does nothing. Its newIntent
 * returns an Intent whose target is SelectAddressByMapActivity, and that Intent carries no extras.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity

/**
 * 在地图上添加地址
 */
class AddAddressFromMapActivity : BaseActivity(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, SelectAddressByMapActivity::class.java)
        }
    }

    override fun layoutId() = R.layout.activity_add_position

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitleLeft).text = "添加位置"
    }

    override fun onClick(v: View?) {
    }

}
