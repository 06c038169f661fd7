/*
 * Runs the withdrawal screen. On start it fetches the bound WeChat info to show the nickname, and
 * it wires up the withdraw and get-code buttons. Get-code asks the server for a verification code
 * for SelfBean's mobile under the "withdraw" type. Only when that request answers does it start a
 * 60-second countdown that blocks the button. Withdraw opens a notice dialog filled from the
 * fetched bind info, and confirming it submits the amount and code fields. The timer is built in
 * initView and cancelled in onDestroy, so getCode depends on initView having run first.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.SelfBean
import com.norlabex.huopin.bean.WithdrawEntity
import com.norlabex.huopin.bean.WxBindInfoEntity
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.net.StringCallback
import com.norlabex.huopin.util.ToastUtil
import com.norlabex.huopin.weight.WithdrawNoticeDialog
import org.xutils.common.Callback
import org.xutils.common.util.LogUtil

class WithdrawActivty : BaseActivity(),View.OnClickListener{
    /**
     * Stays null until seeWxBindInfo succeeds and is only read through safe calls when the notice
     * dialog is built.
     */
    private var wxBindInfoEntity: WxBindInfoEntity?= null;
    private var countDownTimer : CountDownTimer ?= null;
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitleLeft).text = "提现"
        seeWxBindInfo()
        initCountDownTimer()
        findViewById<TextView>(R.id.tv_withdraw).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Compares v by equality against each view looked up again here, so clicks from any other
        // view do nothing.
        when(v){
            findViewById<TextView>(R.id.tv_withdraw)->{
                withdrawNoticeDialog()
            }
            findViewById<TextView>(R.id.tv_get_code)->{
                getCode()
            }

        }
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    private fun initCountDownTimer() {
        // Runs 60000 ms with a tick every 1000 ms, so with 45000 ms left the label shows "45" plus
        // the suffix.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                with(findViewById<TextView>(R.id.tv_get_code)){
                    // Keeps the button unclickable for the whole countdown so another code request
                    // can't be sent, and onFinish turns clicking back on.
                    isClickable = false;
                    findViewById<TextView>(R.id.tv_get_code).text = (millisUntilFinished / 1000).toString() + "秒后获取"
                }
            }
            override fun onFinish() {
                findViewById<TextView>(R.id.tv_get_code).isClickable = true;
                findViewById<TextView>(R.id.tv_get_code).setTextColor(resources.getColor(R.color.color_333333))
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.ac_withdraw
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context) = Intent(context, WithdrawActivty::class.java)
    }
    //获取绑定信息
    fun seeWxBindInfo(){
        HttpHelper.seeWxBindInfo(object :Callback.CommonCallback<WxBindInfoEntity>{
            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onSuccess(result: WxBindInfoEntity?) {
                wxBindInfoEntity = result
                // The nickname only appears if this call succeeds, because onError and onCancelled
                // leave the view untouched.
                findViewById<TextView>(R.id.iv_name).text = wxBindInfoEntity!!.response.nickname
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
            }

            override fun onFinished() {
            }

        })
    }
    /**
     * Before seeWxBindInfo has succeeded (or after it failed) the dialog shows no nickname or head.
     */
    private fun withdrawNoticeDialog(){
        val withdrawNoticeDialog = WithdrawNoticeDialog()
        val bundle = Bundle()
        bundle.putString("nickName",wxBindInfoEntity?.response?.nickname)
        bundle.putString("headUrl",wxBindInfoEntity?.response?.headimgurl)
        withdrawNoticeDialog.arguments = bundle
        withdrawNoticeDialog.show(supportFragmentManager,"")
        withdrawNoticeDialog.setWithdrawConfirmListener(object : WithdrawNoticeDialog.WithdrawConfirmListener{
            override fun withdrawConfirm() {
                // The amount and code are read when the user confirms, not when the dialog opens,
                // so edits made while it is showing still count.
                withdraw(findViewById<EditText>(R.id.et_withdraw).text.toString(),findViewById<EditText>(R.id.et_code).text.toString())
                withdrawNoticeDialog.dismiss()
            }

        })
    }
    //提现
    fun withdraw(money:String,code:String){
        // Only emptiness is checked here, so any non-empty text, including a non-numeric amount,
        // goes to the server as typed.
        if (TextUtils.isEmpty(money)){
            ToastUtil.showToast("请输入提现金额")
            return
        }
        if (TextUtils.isEmpty(code)){
            ToastUtil.showToast("请输入验证码")
            return
        }
        HttpHelper.withdraw(money, code,object : Callback.CommonCallback<WithdrawEntity> {
            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onSuccess(result: WithdrawEntity?) {
                // Only code 200 closes the screen; any other code shows the server's msg and keeps
                // the input for another try.
                if (result!!.code == 200){
                    ToastUtil.showToast("提现成功")
                    finish()
                }else{
                    ToastUtil.showToast(result.msg)
                }
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                ToastUtil.showToast(ex!!.message)
            }

            override fun onFinished() {
            }

        })
    }
    private fun getCode() {
        HttpHelper.authCode(SelfBean.instance.mobile, "withdraw", object : StringCallback() {
            override fun onFail(msg: String) {
                LogUtil.e(msg)
            }
            override fun onResponse(json: String) {
                LogUtil.e(json)
               // The countdown starts only after a response, and onFail just logs, so after a
               // failure the button stays clickable for a retry.
               countDownTimer!!.start()
            }

        })
    }
}
