/*
 * Drives an order confirmation screen with two purchase paths: a cart checkout when a cart id
 * string is passed, and a single-item purchase when that string is empty. initView reads the
 * launch extras, registers the pay broadcast receiver and requests an order preview, whose
 * response fills the address, coupon, item count, total and goods list. The submit click checks
 * the address and payment choice, posts the order, stores the returned order number, and hands off
 * to either the WeChat helper or the Alipay SDK on a worker thread. WeChat results come back
 * through the broadcast callback and Alipay results through mHandler, and both lead to the success
 * screen or the order details screen.
 */
package com.norlabex.huopin.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alipay.sdk.app.PayTask
import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.ConfirmOrderAdapter
import com.norlabex.huopin.alipay.PayResult
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.CommitOrderEntity
import com.norlabex.huopin.bean.ConfrimOrderEntity
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.receivers.PayCallbackReceiver
import com.norlabex.huopin.util.ToastUtils
import com.norlabex.huopin.util.WeChatUtil
import com.norlabex.huopin.weight.LoadingDialog

import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_confirm_order.*

import org.xutils.common.Callback

/**
 * Serves as its own click listener for the submit button, both payment radio buttons and the
 * address row, and as the PayCallback that the receiver uses to report WeChat results.
 */
class ConfirmOrderActivity : BaseActivity(), View.OnClickListener, PayCallbackReceiver.PayCallback {

    companion object {
        /**
         * Passing an empty carIdArray selects the single-item path, which sends shopId, goodsId,
         * optionId and num to the server; otherwise only carIdArray is used.
         */
        @JvmStatic
        fun newIntent(context: Context, carIdArray: String, shopId: String, goodsId: String, optionId: String, num: String): Intent {
            val intent = Intent(context, ConfirmOrderActivity::class.java)
            intent.putExtra("carIdArray", carIdArray)
            intent.putExtra("shopId", shopId)
            intent.putExtra("goodsId", goodsId)
            intent.putExtra("optionId", optionId)
            intent.putExtra("num", num)
            return intent
        }
    }

    /**
     * Created in initPayReceiver and unregistered in onDestroy.
     */
    private var payCallbackReceiver: PayCallbackReceiver? = null
    /**
     * An empty value is the single-item flag tested in both initView and onClick.
     */
    private var carIdArray = ""
    /**
     * Filled either from the server's default address or from the address picker result; submit is
     * refused while it is empty.
     */
    private var addressId = ""
    private var shopId = ""
    private var goodsId = ""
    private var optionId = ""
    /**
     * Holds the total text from the preview response, which the success screen receives after
     * payment.
     */
    private var totalPrice = ""
    private var num = ""
    private lateinit var confirmOrderAdapter: ConfirmOrderAdapter
    /**
     * Holds at most one button, the chosen payment method, because every selection clears the list
     * first; an empty list means no method has been chosen.
     */
    val listRb = ArrayList<RadioButton>()
    /**
     * Filled by the submit response and used to open the success screen or the order details
     * screen.
     */
    private var orderNo = ""

    override fun layoutId(): Int {
        return R.layout.activity_confirm_order
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitleLeft.text = "确认订单"
        carIdArray = intent.getStringExtra("carIdArray")
        shopId = intent.getStringExtra("shopId")
        goodsId = intent.getStringExtra("goodsId")
        optionId = intent.getStringExtra("optionId")
        num = intent.getStringExtra("num")
        // Registered before any request, so a later WeChat result broadcast can reach
        // onWxPayResult.
        initPayReceiver()
        rv_goods.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        confirmOrderAdapter = ConfirmOrderAdapter()
        rv_goods.adapter = confirmOrderAdapter
        tv_commit.setOnClickListener(this)
        rb_wechat.setOnClickListener(this)
        rb_alipay.setOnClickListener(this)
        ly_address.setOnClickListener(this)
        if (TextUtils.equals("", carIdArray)) {
            onceBuy()
        } else {
            confirmOrder()
        }
    }

    private fun initPayReceiver() {
        payCallbackReceiver = PayCallbackReceiver()
        val intentFilter = IntentFilter()
        // Only broadcasts with this action reach the receiver, and RECEIVER_NOT_EXPORTED limits
        // them to broadcasts sent from within this app.
        intentFilter.addAction("HUOIN_PAY_ACTION")
        // The receiver forwards WeChat payment results to onWxPayResult through this callback.
        payCallbackReceiver!!.setWxCallback(this)
        ContextCompat.registerReceiver(this, payCallbackReceiver!!, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onClick(v: View) {
        if (v == tv_commit) {
            // The checks run in order, so a missing address is reported before a missing payment
            // method.
            if (TextUtils.isEmpty(addressId)) {
                ToastUtils.showToast(getContext(), "请先添加地址")
                return
            }
            if (listRb.size == 0) {
                ToastUtils.showToast(getContext(), "请选择支付方式")
                return
            }
            // listRb holds a single button, so at most one of these branches sets mPayType.
            if (listRb.contains(rb_alipay)) {
                mPayType = "alipay"
            } else if (listRb.contains(rb_wechat)) {
                mPayType = "wxpay"
            }
            // The same empty-cart test used in initView picks the single-item submit over the cart
            // submit.
            if (TextUtils.equals("", carIdArray)) {
                onceBuySubmit("android", mPayType)
            } else {
                getPayData("android", mPayType)
            }
        } else if (v == rb_wechat) {
            // Tapping the method that is already chosen does nothing; otherwise the list is
            // replaced and the other radio button is unchecked here, because the two buttons are
            // toggled by this code.
            if (!listRb.contains(rb_wechat)) {
                listRb.clear()
                listRb.add(rb_wechat)
                rb_alipay.isChecked = false
            }
        } else if (v == rb_alipay) {
            if (!listRb.contains(rb_alipay)) {
                listRb.clear()
                listRb.add(rb_alipay)
                rb_wechat.isChecked = false
            }
        } else if (v == ly_address) {
            // Request code 106 matches the check in onActivityResult.
            startActivityForResult(AddressManaActivity.newIntent(getContext(), "1"), 106)
        }
    }

    /**
     * Compares the receiver's message text exactly: the cancel text opens the order details for
     * orderNo, and the success text opens the success screen with totalPrice. Any other message
     * leaves this screen open.
     */
    override fun onWxPayResult(message: String?) {
        if (TextUtils.equals("取消支付", message)) {
            startActivity(OrderDetailsActivity.newIntent(getContext(), orderNo))
            finish()
        } else if (TextUtils.equals("支付成功", message)) {
            finish()
            startActivity(PaySucActivity.newIntent(getContext(), totalPrice, orderNo))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 106) {
            // A result without data leaves the current address and the no-address hint unchanged.
            if (data == null) return
            ly_no_address.visibility = View.GONE
            addressId = data.getStringExtra("id")
            name.text = "姓名：" + data.getStringExtra("name")
            mobile.text = data.getStringExtra("mobile")
            tv_address.text = data.getStringExtra("address")
        }
    }

    /**
     * Posts the cart order with the chosen address, pay type and remark text, stores the returned
     * order number, and then starts the payment path that matches mPayType. On error only the
     * loading dialog is hidden.
     */
    fun getPayData(appType: String, payType: String) {
        LoadingDialog.getInstance(getContext()).setMessage("加载中").show()
        HttpHelper.submitOrder(appType, carIdArray, addressId, payType, et_tip.text.toString(), object : Callback.CommonCallback<CommitOrderEntity> {
            override fun onSuccess(result: CommitOrderEntity) {
                LoadingDialog.getInstance(getContext()).hide()
                orderNo = result.getResponse().getOrderNo()
                if (TextUtils.equals("wxpay", mPayType)) {
                    // WeChatUtil receives the whole response, and its result arrives later as a
                    // broadcast handled by onWxPayResult.
                    WeChatUtil.doPay(result)
                } else if (TextUtils.equals("alipay", mPayType)) {
                    // The order string from the server is kept in mOrderInfo and passed to the
                    // Alipay SDK.
                    mOrderInfo = result.getResponse().getOrderstr()
                    alipay(mOrderInfo)
                }
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                LoadingDialog.getInstance(getContext()).hide()
            }

            override fun onFinished() {

            }

        })
    }

    /**
     * Loads the cart preview. An isAddress value of "1" means a default address came back, and
     * that fills addressId so submit can go ahead without opening the picker.
     */
    fun confirmOrder() {
        LoadingDialog.getInstance(getContext()).setMessage("加载中").show()
        HttpHelper.confirmOrder("android", carIdArray, object : Callback.CommonCallback<ConfrimOrderEntity> {
            override fun onSuccess(result: ConfrimOrderEntity) {
                LoadingDialog.getInstance(getContext()).hide()
                if (TextUtils.equals("1", result.getResponse().getIsAddress())) {
                    addressId = result.getResponse().getAddress().getId()
                    name.text = "姓名：" + result.getResponse().getAddress().getName()
                    mobile.text = result.getResponse().getAddress().getPhone()
                    tv_address.text = result.getResponse().getAddress().getAddressDetails()
                } else {
                    ly_no_address.visibility = View.VISIBLE
                }
                // A voucher of "0" or null shows the no-discount text; any other value is placed
                // inside the coupon label, so "5" gives 优惠券5券值.
                if (TextUtils.equals("0", result.getResponse().getVoucher()) || result.getResponse().getVoucher() == null) {
                    tv_coupon.text = "暂无优惠"
                } else {
                    tv_coupon.text = "优惠券" + result.getResponse().getVoucher() + "券值"
                }
                tv_goods_num.text = "共计" + result.getResponse().getQuantity() + "件商品"
                tv_total_price.text = "合计：￥" + result.getResponse().getTotal()
                // Kept as the raw text from the response so it can be passed to the success
                // screen.
                totalPrice = result.getResponse().getTotal()
                // Replaces the adapter's list and redraws every row.
                confirmOrderAdapter.setDataList(result.getResponse().getShoppingCar())
                confirmOrderAdapter.notifyDataSetChanged()
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                LoadingDialog.getInstance(getContext()).hide()
            }

            override fun onFinished() {
            }

        })
    }

    /**
     * Handles the preview the same way as confirmOrder but uses the single-item parameters, and it
     * always places the voucher value inside the coupon label.
     */
    private fun onceBuy() {
        LoadingDialog.getInstance(getContext()).setMessage("加载中").show()
        HttpHelper.onceBuy(shopId, goodsId, optionId, num, object : Callback.CommonCallback<ConfrimOrderEntity> {
            override fun onSuccess(result: ConfrimOrderEntity) {
                LoadingDialog.getInstance(getContext()).hide()
                if (TextUtils.equals("1", result.getResponse().getIsAddress())) {
                    addressId = result.getResponse().getAddress().getId()
                    name.text = "姓名：" + result.getResponse().getAddress().getName()
                    mobile.text = result.getResponse().getAddress().getPhone()
                    tv_address.text = result.getResponse().getAddress().getAddressDetails()
                } else {
                    ly_no_address.visibility = View.VISIBLE
                }
                tv_coupon.text = "优惠券" + result.getResponse().getVoucher() + "券值"
                tv_goods_num.text = "共计" + result.getResponse().getQuantity() + "件商品"
                tv_total_price.text = "合计：￥" + result.getResponse().getTotal()
                totalPrice = result.getResponse().getTotal()
                confirmOrderAdapter.setDataList(result.getResponse().getShoppingCar())
                confirmOrderAdapter.notifyDataSetChanged()
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                LoadingDialog.getInstance(getContext()).hide()
            }

            override fun onFinished() {
            }

        })
    }

    /**
     * Builds the single-item order form from the launch extras, the chosen pay type, the remark
     * box and addressId; teamId is always sent as "0".
     */
    fun onceBuySubmit(appType: String, payType: String) {
        LoadingDialog.getInstance(getContext()).setMessage("加载中").show()
        val hashMap = HashMap<String, String>()
        hashMap.put("shopId", shopId)
        hashMap.put("goodsId", goodsId)
        hashMap.put("optionId", optionId)
        hashMap.put("num", num)
        hashMap.put("appType", appType)
        hashMap.put("payType", payType)
        hashMap.put("teamId", "0")
        hashMap.put("remark", et_tip.text.toString())
        hashMap.put("addressId", addressId)
        HttpHelper.onceBuySubmit(hashMap, object : Callback.CommonCallback<CommitOrderEntity> {
            override fun onSuccess(result: CommitOrderEntity) {
                LoadingDialog.getInstance(getContext()).hide()
                // orderNo is replaced only when the response carries one, so a null keeps the
                // previous value.
                if (result.getResponse().getOrderNo() != null) orderNo = result.getResponse().getOrderNo()
                if (TextUtils.equals("wxpay", mPayType)) {
                    WeChatUtil.doPay(result)
                } else if (TextUtils.equals("alipay", mPayType)) {
                    mOrderInfo = result.getResponse().getOrderstr()
                    alipay(mOrderInfo)
                }
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                LoadingDialog.getInstance(getContext()).hide()
            }

            override fun onFinished() {

            }

        })
    }

    /*支付宝*/
    private var mOrderInfo = ""
    /**
     * Set in onClick to "alipay" or "wxpay" before a submit request, then read again in the
     * success callbacks to choose the payment path.
     */
    private var mPayType = ""

    /**
     * Used by both the pay thread and the handler, so the message code they compare is the same.
     */
    fun getSDK_PAY_FLAG(): Int {
        return SDK_PAY_FLAG
    }

    /**
     * Message code that tags Alipay results, so handleMessage ignores any other message.
     */
    private val SDK_PAY_FLAG = 1

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == getSDK_PAY_FLAG()) {
                // The SDK returns its result as a map, and PayResult reads the status and result
                // text from it.
                val payResult = PayResult(msg.obj as Map<String, String>)
                val resultInfo = payResult.getResult()
                val resultStatus = payResult.getResultStatus()
                // Only status "9000" leads to the success screen; any other status leaves this
                // screen open without a message.
                if (TextUtils.equals(resultStatus, "9000")) {
                    finish();
                    startActivity(PaySucActivity.newIntent(getContext(), totalPrice, orderNo))
                }
            }
        }
    }

    /**
     * payV2 does not return until the payment flow ends, so it runs on a new thread and posts its
     * result map to mHandler tagged with SDK_PAY_FLAG.
     */
    fun alipay(orderInfo: String) {
        val payRunnable = Runnable {
            val alipay = PayTask(this@ConfirmOrderActivity)
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = getSDK_PAY_FLAG()
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration that initPayReceiver makes during initView.
        unregisterReceiver(payCallbackReceiver)
    }
}
