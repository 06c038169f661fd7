/*
 * Shows the wallet screen: the balance passed in by the caller, a paged list of cash reward
 * records, and a withdraw button that leads either to WeChat authorization or to the withdraw
 * screen. initView registers a broadcast receiver for the WeChat login action, with this activity
 * as its callback. It then wires RefreshHelper to the list, requests bind info and starts the
 * first load. Each page is fetched through onRefreshData and getData, and each successful page
 * also refreshes the wxBind flag that onClick reads. A WeChat code delivered to loginResult is
 * sent by bindWechat, which opens the withdraw screen on success.
 */
package com.norlabex.huopin.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.RewardAdapter
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.RewardEntity
import com.norlabex.huopin.bean.WxBindInfoEntity
import com.norlabex.huopin.listener.OnCustomRefreshListener
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.receivers.WXCallbackReceiver
import com.norlabex.huopin.util.RefreshHelper
import com.norlabex.huopin.util.ToastUtil
import com.norlabex.huopin.util.WeChatUtil
import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_wallet.*
import org.xutils.common.Callback

/**
 *
 * 钱包界面
 */
class WalletActivity : BaseActivity(), View.OnClickListener,OnCustomRefreshListener,WXCallbackReceiver.WXCallback {
    companion object {

        @JvmStatic
        fun newIntent(cashReward:String,context: Context): Intent {
            val intent = Intent(context, WalletActivity::class.java)
            intent.putExtra("cashReward", cashReward)
            return intent
        }
    }


    private lateinit var rewardAdapter: RewardAdapter
    private lateinit var refreshHelper: RefreshHelper<RewardEntity.ResponseBean.DataListBean>


    private var cashReward :String ?= null

    private var wxBind:String ?= null


    //注册微信回调
    private var wxCallbackReceiver: WXCallbackReceiver? = null

    override fun layoutId() = R.layout.activity_wallet
    @SuppressLint("WrongConstant")
    override fun initView(savedInstanceState: Bundle?) {




        tvTitleLeft.text = "钱包"
        tvTitleRight.visibility = View.VISIBLE
        tvTitleRight.text = "提现记录"
        tvTitleRight.setOnClickListener { startActivity(WithdrawRecordActivity.newIntent(context)) }
        // getStringExtra returns null when the extra is missing, which leaves the balance text
        // empty.
        cashReward = intent.getStringExtra("cashReward")
        tv_balance.text = cashReward
        //注册微信回调
        wxCallbackReceiver = WXCallbackReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("NANNY_WX_LOGIN_ACTION")
        // The callback is set before registration, so the first broadcast already has a target.
        wxCallbackReceiver!!.setWxCallback(this)
        // RECEIVER_NOT_EXPORTED keeps other apps from sending this action to the receiver; it must
        // be matched by the unregister call in onDestroy.
        ContextCompat.registerReceiver(this, wxCallbackReceiver!!, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)


        // Passing this as the OnCustomRefreshListener routes the helper's refresh and load-more
        // requests to onRefreshData.
        refreshHelper = RefreshHelper(refresh, this)
        recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rewardAdapter = RewardAdapter()
        recycler.adapter = rewardAdapter

        seeWxBindInfo()
        // Starts the first page load through the helper rather than calling getData directly.
        refreshHelper.autoRefresh()



        iv_withdraw.setOnClickListener(this)
    }

    override fun onDestroy() {
        // Unregisters the receiver registered in initView so the activity is no longer called back
        // after destruction.
        unregisterReceiver(wxCallbackReceiver)
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when(v){
            iv_withdraw -> {
                // Kotlin's nullable equals returns false for a null receiver. So only the exact
                // value "0" starts WeChat authorization; while wxBind is still null before any
                // page has loaded, or holds any other value, the withdraw screen opens.
                if (wxBind.equals("0")){
                    WeChatUtil.SendAuth()
                }else{
                    //可以提现
                    startActivity(WithdrawActivty.newIntent(context))
                }
            }
        }

    }


    /**
     * 微信登录结果
     */
    override fun loginResult(code: String) {
        bindWechat(code)
    }

    override fun onRefreshData(offset: String, limit: String) {
        // The order is swapped on purpose to match getData's signature: limit becomes pageSize and
        // offset becomes pageIndex.
        getData(limit, offset)
    }

    fun getData(pageSize: String, pageIndex: String) {
        HttpHelper.cashRewardList(pageSize, pageIndex, object : Callback.CommonCallback<RewardEntity> {
            override fun onFinished() {

            }

            override fun onSuccess(result: RewardEntity) {
                // Each successful page also overwrites wxBind, so onClick always sees the bind
                // state from the latest response.
                refreshHelper.setData(rewardAdapter, result.response.dataList)
                wxBind = result.response.wxBind
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                // On failure only the loading state is ended, and this callback does not touch the
                // adapter.
                refreshHelper.finishLoading()
            }

        })

    }

    fun seeWxBindInfo() {
        HttpHelper.seeWxBindInfo(object :Callback.CommonCallback<WxBindInfoEntity>{
            override fun onSuccess(result: WxBindInfoEntity?) {

                result!!.response.headimgurl

            }

            override fun onFinished() {
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
            }

        })
    }

    fun bindWechat (code :String){
        HttpHelper.wxBind(code,object :Callback.CommonCallback<String>{
            override fun onSuccess(result: String?) {
                startActivity(WithdrawActivty.newIntent(context))
            }

            override fun onFinished() {

            }

            override fun onCancelled(cex: Callback.CancelledException?) {

            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {

                // The server's error message is shown to the user, and the withdraw screen is not
                // opened.
                ToastUtil.showToast(ex!!.message)
            }

        })
    }
}
