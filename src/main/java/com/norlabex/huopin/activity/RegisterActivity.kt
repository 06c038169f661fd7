/*
 * Collects a nickname, an 11-character phone number, a verification code and a password, checks
 * each field locally and hands them on to ReferrerActivity instead of registering here. One click
 * handler dispatches by comparing the clicked view with each widget in turn. Asking for a code
 * starts a 60-second countdown on the code button and sends the phone number to
 * HttpHelper.authCode with the purpose "register". The timer is built once in initView.
 */
package com.norlabex.huopin.activity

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
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.net.StringCallback

import org.xutils.common.util.LogUtil

class RegisterActivity : BaseActivity(), View.OnClickListener {

    override fun layoutId() = R.layout.activity_register

    /**
     * Set once by initCountDownTimer during initView, and the !! in the code branch of onClick
     * depends on that.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Whether the password field currently shows plain text; each tap on the eye icon flips it.
     */
    private var showPassword1 = false

    override fun initView(savedInstanceState: Bundle?) {

        findViewById<TextView>(R.id.tvTitleLeft).text = "注册"
        findViewById<TextView>(R.id.vGetCode).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivPwdHide).setOnClickListener(this)
        findViewById<Button>(R.id.vConfirm).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_agreement).setOnClickListener(this)

        initCountDownTimer()
    }

    override fun onClick(v: View?) {
        when {
            v == findViewById<ImageView>(R.id.ivPwdHide) -> {
                showPassword1 = !showPassword1
                // The whole input type is replaced: TEXT_VARIATION_VISIBLE_PASSWORD shows the
                // typed characters and TEXT_VARIATION_PASSWORD masks them.
                if (showPassword1) {
                    findViewById<EditText>(R.id.etPwd).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else {
                    findViewById<EditText>(R.id.etPwd).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
            }
            v == findViewById<TextView>(R.id.vGetCode) -> {
                if (findViewById<EditText>(R.id.et_name).text.toString().isEmpty()) {
                    val toast = Toast.makeText(this, "请填写昵称", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                val phone = findViewById<EditText>(R.id.etPhone).text.toString()
                // Only the length is checked, so exactly 11 characters pass, an empty or
                // 10-character entry shows the toast, and the characters themselves are not
                // verified.
                if (phone.isEmpty() || phone.length != 11) {
                    val toast = Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                // The countdown starts before the request is sent and does not depend on its
                // outcome; getCode checks the phone again before calling the server.
                countDownTimer!!.start()
                getCode()
            }
            v == findViewById<TextView>(R.id.tv_agreement) -> startActivity(WebActivity.newIntent(context, "用户协议", "http://www.shop.example/H5/About/1"))
            // Fields are checked in the order nickname, phone, code, password, and only the first
            // failing one is reported before returning.
            v == findViewById<Button>(R.id.vConfirm) -> {
                val name = findViewById<EditText>(R.id.et_name).text.toString()
                if (name.isEmpty()) {
                    val toast = Toast.makeText(this, "请填写昵称", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                val phone = findViewById<EditText>(R.id.etPhone).text.toString()
                if (phone.isEmpty() || phone.length != 11) {
                    val toast = Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                val captcha = findViewById<EditText>(R.id.etCaptcha).text.toString()
                if (captcha.isEmpty()) {
                    val toast = Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                val password = findViewById<EditText>(R.id.etPwd).text.toString()
                if (password.isEmpty()) {
                    val toast = Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                // The rest of registration happens on ReferrerActivity, which receives all four
                // values; this screen is not finished and stays underneath.
                startActivity(ReferrerActivity.newIntent(this, name, phone, password, captcha))
            }
        }
    }

    private fun getCode() {
        val phone = findViewById<EditText>(R.id.etPhone).text.toString()
        if (phone.isEmpty() || phone.length != 11) {
            val toast = Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        // The server reply and any failure message are only written to the log, and neither one
        // changes the countdown.
        HttpHelper.authCode(phone, "register", object :StringCallback() {
            override fun onFail(msg: String) {
                LogUtil.e(msg)
            }

            override fun onResponse(json: String) {
                LogUtil.e(json)
            }
        })
    }

    /**
     * Cancelling stops further ticks, so the timer no longer updates the code button once the
     * screen is destroyed.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    private fun initCountDownTimer() {
        // Counts down 60000 ms in 1000 ms steps; onTick shows the whole seconds left by integer
        // division, so 59400 ms left reads 59, and each tick keeps the button unclickable until
        // onFinish re-enables it and restores the red label.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                findViewById<TextView>(R.id.vGetCode).isClickable = true
                findViewById<TextView>(R.id.vGetCode).text = "获取验证码"
                findViewById<TextView>(R.id.vGetCode).setTextColor(resources.getColor(R.color.red))
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.vGetCode).isClickable = false
                findViewById<TextView>(R.id.vGetCode).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<TextView>(R.id.vGetCode).text = "${(millisUntilFinished / 1000)}秒后获取"
            }
        }
    }
}
