/*
 * Provides the user guide screen. newIntent builds the explicit intent that starts it, and
 * initView only sets the title text; the body comes from the reused settings layout.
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

class UserGuideActivity : BaseActivity(), View.OnClickListener {


    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, UserGuideActivity::class.java)
        }
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitleLeft.text = "用户指南"
    }

    // This is the same layout as SettingActivity, so its rows appear here, but this class attaches
    // no listeners to them.
    override fun layoutId(): Int = R.layout.activity_setting
}
