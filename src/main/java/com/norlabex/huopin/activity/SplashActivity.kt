/*
 * Shows the splash layout for 1234 ms. It then opens LoginActivity when the stored sign is empty
 * and MainActivity otherwise. Either way it finishes itself, so Back does not return to the
 * splash.
 */
package com.norlabex.huopin.activity

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.SelfBean
import org.jetbrains.anko.startActivity

class SplashActivity : BaseActivity()  {

    override fun getStatusBarColor(): Int {
        return ContextCompat.getColor(this, R.color.white)
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Handler() binds to the looper of the thread that calls initView, so the delayed block
        // runs on that thread after 1234 ms.
        Handler().postDelayed({
            if (TextUtils.equals("", SelfBean.getInstance().sign)) {
                startActivity<LoginActivity>()
                finish()
            } else {
                startActivity<MainActivity>()
                finish()
            }
        }, 1234)


    }

    override fun layoutId(): Int  = R.layout.activity_splash
}
