/*
 * Signs a user in by phone number and password, and prefills the phone field from the shared
 * SelfBean singleton. One onClick handler routes taps by comparing the tapped view. The eye icon
 * toggles password visibility. The login button checks that both fields are non-empty before
 * calling login(), and the other two views open the forgot-password and register screens. login()
 * shows a loading dialog, sends the credentials through HttpHelper, and copies the response into
 * SelfBean and AccountHelper. It then opens MainActivity and finishes; on error it only hides the
 * dialog.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.SelfBean
import com.norlabex.huopin.bean.UserInfoEntity
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.AccountHelper
import com.norlabex.huopin.util.ToastUtils
import com.norlabex.huopin.weight.LoadingDialog

import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.startActivity
import org.xutils.common.Callback

class LoginActivity : BaseActivity(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        tvTitleLeft.text = "登录"
        ivPwdHide.setOnClickListener(this)
        vLogin.setOnClickListener(this)
        vForgetPwd.setOnClickListener(this)
        vRegister.setOnClickListener(this)

        // A successful login() writes the response phone into SelfBean's mobile, so this prefill
        // shows the last number stored there.
        etPhone.setText(SelfBean.getInstance().mobile)
    }

    /**
     * Starts false, so the first tap on the eye icon reveals the password.
     */
    var showPassword = false //密码是否可见
    override fun onClick(v: View?) {
        if (v == ivPwdHide) {
            showPassword = !showPassword
            if (showPassword) {
                ivPwdHide.setImageResource(R.mipmap.ic_password_open)
                // Both branches keep TYPE_CLASS_TEXT; only the variation flag switches between
                // masked and visible characters.
                etPwd.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            } else {
                ivPwdHide.setImageResource(R.mipmap.ic_password_hide)
                etPwd.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            }
        } else if (v == vLogin) {
            // Only emptiness is checked, so any non-empty text, even spaces, reaches login().
            if (etPhone.text.isEmpty()) {
                ToastUtils.showToast(getContext(), "请输入手机号")
                return
            }
            if (etPwd.text.isEmpty()) {
                ToastUtils.showToast(getContext(), "请输入密码")
                return
            }
            login()
        } else if (v == vForgetPwd) {
            //忘记密码
            startActivity(ForgetPwdActivity.newIntent(getContext(), "1"))
        } else if (v == vRegister) {
            startActivity<RegisterActivity>()
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_login
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    //登录
    fun login() {
        // The same getInstance dialog is hidden in onSuccess and onError, which is how the shown
        // dialog gets closed from the callback.
        LoadingDialog.getInstance(getContext()).setMessage("登陆中").show()
        HttpHelper.login(etPhone.text.toString(), etPwd.text.toString(), object : Callback.CommonCallback<UserInfoEntity> {
            override fun onSuccess(result: UserInfoEntity) {
                SelfBean.getInstance().sign = result.response.sign
                SelfBean.getInstance().headImg = result.response.headImg
                SelfBean.getInstance().mobile = result.response.phone
                // teamHead "1" means the user's own response id becomes teamId; any other value,
                // including null, stores "0".
                if (TextUtils.equals("1", result.response.teamHead)) {
                    //是队长
                    SelfBean.getInstance().teamId = result.response.id
                } else {
                    SelfBean.getInstance().teamId = "0"
                }


                AccountHelper.saveUserInfo(result)
                startActivity<MainActivity>()
                LoadingDialog.getInstance(getContext()).hide()
                // Finishing removes this screen, so pressing back in MainActivity does not return
                // to the login form.
                finish()
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            // Failures hide the dialog and leave both inputs as typed; a cancelled request does
            // nothing, not even hiding the dialog.
            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                LoadingDialog.getInstance(getContext()).hide()
            }

            override fun onFinished() {
            }
        })
    }
}
