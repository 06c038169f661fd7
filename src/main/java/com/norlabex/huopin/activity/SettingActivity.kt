/*
 * Builds the settings screen and handles its actions. initView fills in the title, cache size and
 * version text, and registers this activity as the click listener for four rows. onClick matches
 * the tapped view and then clears the cache, logs out, opens the password reset screen, or opens
 * the dialer. Logout shows a loading dialog and calls the server. On success it clears the stored
 * sign, finishes every tracked activity and opens the login screen. On error it only hides the
 * dialog.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.SelfBean
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.ActivityManagerUtil
import com.norlabex.huopin.util.DataCleanManager
import com.norlabex.huopin.weight.LoadingDialog
import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_setting.*
import org.jetbrains.anko.startActivity
import org.xutils.common.Callback

class SettingActivity : BaseActivity(), View.OnClickListener {


    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, SettingActivity::class.java)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitleLeft.text = "设置"
        // The size is read once here and read again in onClick after clearing, so the label always
        // shows what remains.
        tv_cache_size.text = DataCleanManager.getTotalCacheSize(context)
        tv_version.text = "1.0"
        rl_clear_cache.setOnClickListener(this)
        tv_logout.setOnClickListener(this)
        rl_reset_pwd.setOnClickListener(this)
        rl_mobile.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        // Each branch compares the clicked view with the synthetic view reference, so only the
        // four rows registered in initView take any action.
        when (v) {
            rl_clear_cache -> {
                DataCleanManager.clearAllCache(context)
                // The size is read again after clearing instead of being set to zero, so any cache
                // the clear left behind still shows.
                tv_cache_size.text = DataCleanManager.getTotalCacheSize(context)
            }
            tv_logout -> {
                logOut()
            }
            rl_reset_pwd -> {
                startActivity(ForgetPwdActivity.newIntent(context,"2"))
            }

            rl_mobile->{
                call()
            }

        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call, so
     * no call permission is needed here.
     */
    private fun call(){
        var intent = Intent()
        //设置已拨出电话的动作是系统分配的  可以拨出电话
        intent.action = Intent.ACTION_DIAL;
        //在intent封装数据
        intent.data = Uri.parse("tel:000-0000000");
        startActivity(intent);
    }

    fun logOut() {
        LoadingDialog.getInstance(context).setMessage("正在退出").show()
        HttpHelper.logOut(
            object : Callback.CommonCallback<String> {
                override fun onSuccess(data: String) {
                    LoadingDialog.getInstance(context).hide()
                    // An empty sign is what SplashActivity checks to send the user to the login
                    // screen on the next start.
                    SelfBean.getInstance().sign = ""
                    // All tracked activities are finished before LoginActivity starts, so the new
                    // login screen is not closed by this sweep.
                    ActivityManagerUtil.getInstance().finishAllActivity()
                    startActivity<LoginActivity>()
                    finish()
                }

                override fun onCancelled(cex: Callback.CancelledException?) {

                }

                // On failure the sign is kept and the user stays on this screen, still logged in.
                override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                    LoadingDialog.getInstance(context).hide()
                }

                override fun onFinished() {
                }

            }
        )

    }

    override fun layoutId(): Int = R.layout.activity_setting
}
