/*
 * Collects feedback text and sends it to the server. initView sets the title and wires the submit
 * button, and onClick routes that button to submit. submit rejects empty input with a toast before
 * it calls HttpHelper.feedback. A successful reply shows the server's message and closes the
 * screen. A failed request shows a failure toast and leaves the typed text in place so the user
 * can submit again.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.UserFeedBackEntity
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.ToastUtils
import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_user_feedback.*
import org.xutils.common.Callback

class UserFeedbackActivity : BaseActivity(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, UserFeedbackActivity::class.java)
        }
    }


    override fun onClick(v: View?) {
        when (v) {
            tv_submit -> {
                submit()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitleLeft.text = "用户反馈"
        tv_submit.setOnClickListener(this)

    }

    fun submit() {
        // Only text of length zero is rejected. For example, "  " has length 2, so it passes and
        // is sent as is.
        if (et_tip.text.toString().length == 0) {
            ToastUtils.showToast(context, "请填写反馈内容")
            return
        }

        HttpHelper.feedback(et_tip.text.toString(),
            object : Callback.CommonCallback<UserFeedBackEntity> {
                override fun onSuccess(data: UserFeedBackEntity) {
                    // The toast shows whatever msg the server returned, then the screen closes.
                    ToastUtils.showToast(context, data.msg)
                    finish()
                }

                override fun onCancelled(cex: Callback.CancelledException?) {

                }

                override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                    // The activity stays open on error, so the input is not lost.
                    ToastUtils.showToast(context, "提交失败")

                }

                override fun onFinished() {
                }

            })
    }

    override fun layoutId(): Int = R.layout.activity_user_feedback
}
