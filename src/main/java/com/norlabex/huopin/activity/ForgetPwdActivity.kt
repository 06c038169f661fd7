/*
 * Handles both password recovery and password change, chosen by the "type" extra ("1" or "2") that
 * newIntent passes in. initView sets the title, fills the phone field from SelfBean, wires four
 * click targets and builds the countdown timer, which must exist before any tap. Tapping the code
 * button starts a 60-second lockout and asks HttpHelper.authCode to send a code. The commit button
 * checks that both password fields match, then sends the phone, password and code to
 * HttpHelper.resetPwd. Two eye icons each flip their own flag to show or mask one password field.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.ResetPwdEntity
import com.norlabex.huopin.bean.SelfBean
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.net.StringCallback
import com.norlabex.huopin.util.ToastUtil
import org.xutils.common.Callback
import org.xutils.common.util.LogUtil

class ForgetPwdActivity : BaseActivity(),View.OnClickListener {
    /**
     * Both flags start false. Each tap on an eye icon flips one flag, and that flag decides which
     * input type the matching field gets.
     */
    var showPassword1 = false
    var showPassword2 = false
    private  var type : String = ""
    // 1 忘记密码, 2 修改密码

    companion object {
        @JvmStatic
        fun newIntent(context: Context, type : String) : Intent {
            val intent = Intent(context, ForgetPwdActivity::class.java)
            intent.putExtra("type", type)
            return intent
        }
    }

    override fun layoutId(): Int = R.layout.activity_forget_pwd

    override fun initView(savedInstanceState: Bundle?) {
        // Any value other than "1" or "2" leaves the title unchanged, but all listeners are still
        // wired.
        type = intent.getStringExtra("type")!!

        when(type){
            "1" -> {
                val tvTitleLeft: TextView = findViewById(R.id.tvTitleLeft)
                tvTitleLeft.text = "忘记密码"
            }
            "2" -> {
                val tvTitleLeft: TextView = findViewById(R.id.tvTitleLeft)
                tvTitleLeft.text = "修改密码"
                val etPhone: EditText = findViewById(R.id.etPhone)
                // In change mode the phone field cannot take focus, so the number filled in from
                // SelfBean below stays as it is.
                etPhone.isFocusable = false
                etPhone.isFocusableInTouchMode = false
            }
        }

        findViewById<TextView>(R.id.vGetCode).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivPwdHide1).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivPwdHide2).setOnClickListener(this)
        findViewById<Button>(R.id.vCommit).setOnClickListener(this)
        // countDownTimer is lateinit, so this must run before any tap on the code button reaches
        // start().
        initCountDownTimer()
        findViewById<EditText>(R.id.etPhone).setText(SelfBean.getInstance().mobile)
    }

    override fun onClick(v: View?) {
        when(v){
            findViewById<TextView>(R.id.vGetCode)->{
                // The countdown starts before getCode checks the number, so the button locks for
                // the full minute whether or not a request goes out.
                countDownTimer.start()
                getCode()
            }
            findViewById<ImageView>(R.id.ivPwdHide1)->{
                showPassword1 = !showPassword1
                if (showPassword1) {
                    // VISIBLE_PASSWORD shows the characters, and PASSWORD in the else branch masks
                    // them again.
                    findViewById<EditText>(R.id.etPwd1).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else {
                    findViewById<EditText>(R.id.etPwd1).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
            }
            findViewById<ImageView>(R.id.ivPwdHide2)->{
                showPassword2 = !showPassword2
                if (showPassword2) {
                    findViewById<EditText>(R.id.etPwd2).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else {
                    findViewById<EditText>(R.id.etPwd2).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
            }
            findViewById<Button>(R.id.vCommit)->{
                resetPwd()
            }
        }
    }

    private fun getCode() {
        val phone: String = findViewById<EditText>(R.id.etPhone).text.toString()
        // Only a number of exactly 11 characters is sent; a 10-character entry gets the toast
        // instead. The server reply and any failure are only logged.
        if (phone.isNotEmpty() && phone.length == 11) {
            HttpHelper.authCode(phone, "init_password", object : StringCallback() {
                override fun onResponse(json: String) {
                    LogUtil.e(json)
                }

                override fun onFail(msg: String) {
                    LogUtil.e(msg)
                }
            })
        } else {
            val toast = Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    fun resetPwd() {
        val phone: String = findViewById<EditText>(R.id.etPhone).text.trim().toString()
        val password: String = findViewById<EditText>(R.id.etPwd1).text.trim().toString()
        // Both passwords are trimmed before comparing, so "abc " and "abc" count as equal. Two
        // empty fields also match and go through.
        if (password != findViewById<EditText>(R.id.etPwd2).text.trim().toString()) {
            ToastUtil.showToast("两次输入的密码不一致")
            return
        }
        val authCode: String = findViewById<EditText>(R.id.etCaptcha).text.toString()
        HttpHelper.resetPwd(phone, password, authCode, object : Callback.CommonCallback<ResetPwdEntity> {
            override fun onSuccess(result: ResetPwdEntity?) {
                // Code "200" shows the message and closes the screen, while "1" shows it and
                // stays. Any other code, an error or a cancel does nothing visible.
                when (result!!.code) {
                    "200" -> {
                        ToastUtil.showToast(result.msg)
                        finish()
                    }
                    "1" -> {
                        ToastUtil.showToast(result.msg)
                    }
                }
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
            }

            override fun onFinished() {
            }

        })
    }

    private lateinit var countDownTimer: CountDownTimer

    private fun initCountDownTimer() {
        // The timer runs 60000 ms in total and ticks every 1000 ms. The label shows whole seconds
        // by integer division, e.g. 42300 ms left gives "42秒后获取".
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.vGetCode).isClickable = false
                findViewById<TextView>(R.id.vGetCode).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<TextView>(R.id.vGetCode).text = "" + millisUntilFinished / 1000 + "秒后获取"
            }

            // Restores the clickable state, label and red colour that onTick changed.
            override fun onFinish() {
                findViewById<TextView>(R.id.vGetCode).isClickable = true
                findViewById<TextView>(R.id.vGetCode).text = "获取验证码"
                findViewById<TextView>(R.id.vGetCode).setTextColor(resources.getColor(R.color.red))
            }
        }
    }
}
