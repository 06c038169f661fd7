/*
 * Handles the last registration step. It takes the name, phone, password and auth code passed in
 * and asks for an invitation code, then sends all five to HttpHelper.register. The code can be
 * typed in, or picked in ReferrerListActivity, which posts a ReferrerEvent on the default
 * EventBus. This activity receives that event from initView until onDestroy. On success, it stores
 * the signature, avatar and phone in the SelfBean singleton, then finishes and opens MainActivity.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.AccountBean
import com.norlabex.huopin.bean.SelfBean
import com.norlabex.huopin.event.ReferrerEvent
import com.norlabex.huopin.net.BaseCallback
import com.norlabex.huopin.net.HttpHelper

import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_referrer.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import org.xutils.common.util.LogUtil

class ReferrerActivity : BaseActivity(), View.OnClickListener {

    /**
     * These are lateinit and assigned in initView, and register reads them. Reading one before
     * initView throws.
     */
    private lateinit var name: String
    private lateinit var phone: String
    private lateinit var password: String
    private lateinit var authCode: String

    companion object {
        fun newIntent(context: Context, name: String, phone: String, password: String, authCode: String): Intent {
            val intent = Intent(context, ReferrerActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("phone", phone)
            intent.putExtra("password", password)
            intent.putExtra("authCode", authCode)
            return intent
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The `!!` throws if the activity was not started through newIntent.
        name = intent.getStringExtra("name")!!
        phone = intent.getStringExtra("phone")!!
        password = intent.getStringExtra("password")!!
        authCode = intent.getStringExtra("authCode")!!
        tvTitleLeft.text = getString(R.string.references)
        vBind.setOnClickListener(this)
        vNoReferrer.setOnClickListener(this)
        // Registering here and unregistering in onDestroy lets the event from ReferrerListActivity
        // reach this activity while it sits in the back stack.
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onEvent(any: Any) {
        when (any) {
            is ReferrerEvent -> {
                etInvitationCode.setText(any.code)
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun layoutId(): Int {
        return R.layout.activity_referrer
    }

    override fun onClick(v: View?) {
        when (v) {
            vBind -> register()
            // The chosen code comes back as a ReferrerEvent, not as an activity result.
            vNoReferrer -> startActivity<ReferrerListActivity>()
        }
    }

    private fun register() {
        // This finds the same view as the synthetic etInvitationCode.
        val invitationCodeET = findViewById<EditText>(R.id.etInvitationCode)
        val invitationCode = invitationCodeET.text.toString()
        // Only an empty string is rejected here, so a code made only of spaces is still sent.
        if (invitationCode.isEmpty()) {
            val msg = "请输入推荐码"
            val fcToast = Toast.makeText(this@ReferrerActivity, msg, Toast.LENGTH_SHORT)
            fcToast.show()
            return
        }
        HttpHelper.register(name, phone, password, authCode, invitationCode, object : BaseCallback<AccountBean>() {
            override fun onFail(msg: String) {
                // The user stays on this screen and is told why.
                LogUtil.e(msg)
                Toast.makeText(this@ReferrerActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(bean: AccountBean) {
                // A refusal (for example an unknown invitation code) comes back with another code.
                if (bean.code != 200) return onFail(bean.msg)
                // These values are written to the shared SelfBean instance before MainActivity
                // starts.
                SelfBean.instance.sign = bean.response.sign
                SelfBean.instance.headImg = bean.response.headImg
                SelfBean.instance.mobile = bean.response.phone
                // Finishing first removes this screen, so Back from MainActivity does not return
                // to it.
                finish()
                startActivity<MainActivity>()
            }
        })
    }
}
