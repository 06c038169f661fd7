/*
 * Shows the personal-earnings screen by inflating activity_personal_reward and setting its title.
 * No data is loaded, and onClick is never registered on any view here.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity

class PersonalRewardActivity : BaseActivity(),View.OnClickListener{

    companion object {
        @JvmStatic
        fun newIntent(context: Context):Intent{
            // Carries no extras, because initView reads none.
            return Intent(context, PersonalRewardActivity::class.java)
        }
    }
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitleLeft).text ="个人收益"
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    override fun layoutId(): Int {
        return R.layout.activity_personal_reward
    }
}
