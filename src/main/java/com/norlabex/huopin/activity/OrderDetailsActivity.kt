/*
 * Shows one order, fetched by its order number, and lets the user act on it according to its
 * status: cancel, pay, request a refund, confirm receipt, comment, or open the shop or a product.
 * initView reads the number from the intent, wires the clicks, starts the details request and
 * registers the pay receiver. The details callback fills the fields that later clicks read. The
 * two action buttons are dispatched by the label text getData wrote into them, so the labels set
 * per status and the strings compared in onClick must stay identical. WeChat payment results
 * arrive as a broadcast to onWxPayResult, and Alipay results arrive through mHandler; success on
 * either closes the screen.
 */
package com.norlabex.huopin.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.OrderItemAdapter
import com.norlabex.huopin.alipay.PayResult
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.CommitOrderEntity
import com.norlabex.huopin.bean.OrderDetailsEntity
import com.norlabex.huopin.listener.OnItemClickListener
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.receivers.PayCallbackReceiver
import com.norlabex.huopin.util.ToastUtils
import com.norlabex.huopin.util.WeChatUtil
import org.xutils.common.Callback

/**
 * Implements PayCallback so the registered PayCallbackReceiver can hand WeChat pay results back to
 * this activity.
 */
class OrderDetailsActivity : BaseActivity(), View.OnClickListener, PayCallbackReceiver.PayCallback {

    /**
     * Read from the "orderNo" extra in initView and sent with every request this screen makes.
     */
    private  var  orderNo=""
    var orderItemAdapter: OrderItemAdapter? = null
    /**
     * Server payType of the order; getOderForPay treats exactly "wxpay" as WeChat and any other
     * value, including empty, as Alipay.
     */
    private var   orderType=""
    /**
     * pic, price and title are copied from the first order line in getData and stay empty strings
     * until that response arrives.
     */
    private var   pic=""
    private var   price=""
    private var   title=""
    private var   shopId=""
    /**
     * Shop kind from getsType; a rl_shop click opens one of three screens for "1", "2" or "3", and
     * any other value does nothing.
     */
    private var   type=""
    /**
     * Created in initPayReceiver and released in onDestroy.
     */
    private var payCallbackReceiver: PayCallbackReceiver? = null
    override fun layoutId(): Int {
        return  R.layout.activity_order_detail
    }

    override fun initView(savedInstanceState: Bundle?) {

        findViewById<TextView>(R.id.tvTitleLeft).text = "订单详情"
        // Must be read before getData, because the details request is built from it.
        orderNo=intent.getStringExtra("orderNo")
        findViewById<TextView>(R.id.tv_auction_left).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_auction_right).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_shop).setOnClickListener(this)
        // The request is asynchronous, so until onSuccess runs, the stored fields are empty and
        // the buttons keep their layout text.
        getData()
        initPayReceiver()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, orderNo: String): Intent {
            val intent = Intent(context, OrderDetailsActivity::class.java)
            intent.putExtra("orderNo",orderNo)
            return intent
        }
    }

    /**
     * 支付的回调
     */
    private fun initPayReceiver() {
        payCallbackReceiver = PayCallbackReceiver()
        val filter = IntentFilter()
        // Only broadcasts with this action reach the receiver, and RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out.
        filter.addAction("HUOIN_PAY_ACTION")
        // The callback is set before registration, so any broadcast delivered to the receiver can
        // reach this activity.
        payCallbackReceiver!!.setWxCallback(this)
        ContextCompat.registerReceiver(this, payCallbackReceiver!!, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initPayReceiver, so the receiver does not stay registered
        // after the activity is gone.
        unregisterReceiver(payCallbackReceiver)
    }

    /**
     * Compares the exact message text: "支付成功" closes the screen, while "取消支付" or any other text
     * leaves it open.
     */
    override fun onWxPayResult(message: String?) {
        if (TextUtils.equals("取消支付", message)) {
        } else if (TextUtils.equals("支付成功", message)) {
            finish()

        }
    }

    /**
     * Asks the server for payment parameters for this order; payType only picks the channel once
     * the response arrives.
     */
    private fun getOderForPay(orderNo: String, payType: String) {
        HttpHelper.orderPay(orderNo, object :Callback.CommonCallback<CommitOrderEntity>{
            override fun onSuccess(result: CommitOrderEntity) {
                if (TextUtils.equals("wxpay", payType)) {
                    WeChatUtil.doPay(result)
                } else {
                    // The response's orderstr is passed to the Alipay SDK as the order info.
                    aliPay(result.response.orderstr)
                }
            }

            override fun onCancelled(cex: Callback.CancelledException) {
            }

            // Shows the failure message as a toast; no payment is started.
            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                ToastUtils.showToast(getContext(), ex.message)
            }

            override fun onFinished() {
            }

        })

    }

    /**
     * Hands the signed order string to the Alipay SDK on a new thread. The result is posted to
     * mHandler, so it is handled on the thread that created the handler.
     */
    private fun aliPay(orderInfos: String) {
        val payRunnable = Runnable {
            // 构造PayTask 对象

            val alipay = PayTask(this)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(orderInfos, true)
            // The result map travels inside a Message, because finish must not be called from this
            // worker thread.
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Tags Alipay results in handleMessage; messages with any other what value are ignored.
     */
    private val SDK_PAY_FLAG = 1

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {

            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj is the map returned by payV2, wrapped in PayResult to read its
                    // status fields.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result // 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finish()
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Dispatches first by which view was tapped, then by its current label. For example, after
     * getData saw status "2", the right button reads "确认收货", so tapping it confirms receipt.
     */
    override fun onClick(v: View?) {
        if(v==findViewById<TextView>(R.id.tv_auction_left)){
              if(findViewById<TextView>(R.id.tv_auction_left).getText().toString() == "取消订单"){
                  AlertDialog.Builder(getContext())
                          .setTitle("确定取消订单？")
                          .setPositiveButton("确定", object :DialogInterface.OnClickListener{
                              override fun onClick(di: DialogInterface?, which: Int) {
                               di!!.dismiss()
                               // The confirm button sends status "8" through cancelOrder; the
                               // negative button only dismisses the dialog.
                               cancelOrder(orderNo,"8")
                              }

                          })
                          .setNegativeButton("取消", object :DialogInterface.OnClickListener{
                              override fun onClick(di: DialogInterface, which: Int) {
                                  di.dismiss()
                              }

                          }).show()

              }else if(findViewById<TextView>(R.id.tv_auction_left).getText().toString() == "申请退款"){
                  // Passes the pic, order number, price and title captured in getData, plus the
                  // fixed argument "1".
                  startActivity(PostRefundActivity.newInstance(getContext(),pic,orderNo,price,title,"1"));

              }
        }else if (v==findViewById<TextView>(R.id.tv_auction_right)){
            if(findViewById<TextView>(R.id.tv_auction_right).getText().toString() == "付款"){
                // orderType comes from the details response, so paying before that response
                // arrives takes the Alipay path.
                getOderForPay(orderNo,orderType);
            }else if (findViewById<TextView>(R.id.tv_auction_right).getText().toString() == "等待卖家发货"){

            }else if(findViewById<TextView>(R.id.tv_auction_right).getText().toString() =="确认收货"){
                // Confirming receipt reuses cancelOrder with "3", which also changes that method's
                // toast text.
                cancelOrder(orderNo,"3")
            }else if(findViewById<TextView>(R.id.tv_auction_right).getText().toString() =="评价"){

                // Started for a result with request code 101.
                startActivityForResult(PostCommentActivity.newInstance(getContext(),pic,orderNo),101);
            }

        }else if(v==findViewById<RelativeLayout>(R.id.rl_shop)){
            // type and shopId both come from the details response.
            if(TextUtils.equals("1",type)){
                startActivity(NormalShopActivity.newInstance(getContext(),shopId));
            }else if(TextUtils.equals("2",type)){
                startActivity(CummnityGroupBuyActivity.newInstance(getContext()));

            }else if(TextUtils.equals("3",type)){
                startActivity(CummnityBuyActivity.newInstance(getContext(),shopId));

            }
        }

    }

    /**
     * Fetches the order details. onSuccess stores the values later clicks need, sets the labels,
     * visibility and image for the status, and fills the item list.
     */
    fun getData() {

        HttpHelper.orderDetails(orderNo,object:Callback.CommonCallback<OrderDetailsEntity>{
            override fun onSuccess(result: OrderDetailsEntity) {
              orderType=result.response!!.payType
              // Reading index 0 requires at least one order line; with an empty list, the views
              // below are not filled.
              pic=result.response!!.orderDetails!![0]!!.pic
              title=result.response!!.orderDetails!![0]!!.title
              price=result.response!!.orderDetails!![0]!!.price
              findViewById<TextView>(R.id.iv_shop_name).text = result.response!!.shopName
              shopId=result.response!!.shopId
              type=result.response.getsType()

                // The countdown text is set for every status, but it is only made visible for
                // status "0".
                findViewById<TextView>(R.id.tv_left_time).text = "剩下"+result.response!!.countdown+"自动关闭"
                // Statuses "0" to "3" each set both buttons; any other status leaves the labels
                // and visibility as they were.
                if (TextUtils.equals("0",result.response!!.status)){
                    findViewById<TextView>(R.id.tv_order_status).text ="等待买家付款"
                    findViewById<TextView>(R.id.tv_left_time).visibility=View.VISIBLE
                    findViewById<TextView>(R.id.tv_auction_left).text ="取消订单"
                    findViewById<TextView>(R.id.tv_auction_right).text ="付款"
                    findViewById<TextView>(R.id.tv_auction_left).visibility=View.VISIBLE
                    findViewById<TextView>(R.id.tv_auction_right).visibility=View.VISIBLE
                    findViewById<ImageView>(R.id.iv_order_status).setImageResource(R.mipmap.icon_order_payment)
                }else if(TextUtils.equals("1",result.response!!.status)){
                    findViewById<TextView>(R.id.tv_order_status).text ="已付款等待卖家发货"
                    findViewById<TextView>(R.id.tv_left_time).visibility=View.INVISIBLE
                    findViewById<TextView>(R.id.tv_auction_left).text ="申请退款"
                    findViewById<TextView>(R.id.tv_auction_right).text ="等待卖家发货"
                    findViewById<TextView>(R.id.tv_auction_left).visibility=View.VISIBLE
                    findViewById<TextView>(R.id.tv_auction_right).visibility=View.VISIBLE
                    findViewById<ImageView>(R.id.iv_order_status).setImageResource(R.mipmap.icon_order_pack)
                }else if(TextUtils.equals("2",result.response!!.status)){
                    findViewById<TextView>(R.id.tv_order_status).text ="卖家已发货"
                    findViewById<TextView>(R.id.tv_left_time).visibility=View.INVISIBLE
                    findViewById<TextView>(R.id.tv_auction_left).text ="申请退款"
                    findViewById<TextView>(R.id.tv_auction_right).text ="确认收货"
                    findViewById<TextView>(R.id.tv_auction_left).visibility=View.VISIBLE
                    findViewById<TextView>(R.id.tv_auction_right).visibility=View.VISIBLE
                    findViewById<ImageView>(R.id.iv_order_status).setImageResource(R.mipmap.icon_order_receiving)
                }else  if(TextUtils.equals("3",result.response!!.status)){
                    findViewById<TextView>(R.id.tv_order_status).text ="交易成功"
                    findViewById<TextView>(R.id.tv_left_time).visibility=View.INVISIBLE
                    findViewById<TextView>(R.id.tv_auction_left).visibility=View.INVISIBLE
                    findViewById<TextView>(R.id.tv_auction_right).text ="评价"
                    findViewById<TextView>(R.id.tv_auction_left).visibility=View.INVISIBLE
                    findViewById<TextView>(R.id.tv_auction_right).visibility=View.VISIBLE

                }
                findViewById<TextView>(R.id.iv_name).text = result.response!!.name
                findViewById<TextView>(R.id.tv_mobile).text = result.response!!.phone
                findViewById<TextView>(R.id.tv_address).text = result.response!!.address
                findViewById<TextView>(R.id.tv_order_no).text = result.response!!.orderNo
                findViewById<TextView>(R.id.tv_setorder_time).text = result.response!!.addTime
                // Each successful response builds a new adapter holding the full list of order
                // lines.
                orderItemAdapter = OrderItemAdapter()
                findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(getContext())
                orderItemAdapter!!.setDataList(result.response!!.orderDetails)
                findViewById<RecyclerView>(R.id.recyclerview).adapter=orderItemAdapter
                orderItemAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // Opens the product of the tapped line by its id, with the fixed argument
                        // "0".
                        startActivity(ProductDetailsActivity.newIntent(getContext(),result.response!!.orderDetails!!.get(position)!!.id,"0"))
                    }

                })
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            // Errors are ignored, so the screen stays showing its layout defaults.
            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
            }

            override fun onFinished() {
            }

        })

    }
    /**
     * Posts the order number with a status code. On success it toasts "确认收货" for "3" and "取消成功"
     * for any other code, then closes the screen.
     */
    private fun cancelOrder(orderNo : String ,status : String ){
        HttpHelper.cancelOrder(orderNo,status,object : Callback.CommonCallback<String>{
            override fun onSuccess(result: String) {
                ToastUtils.showToast(getContext(),if (status == "3") "确认收货" else "取消成功")
                finish()
            }

            // A failure shows nothing and leaves the screen open.
            override fun onError(ex: Throwable, isOnCallback: Boolean) {
            }

            override fun onCancelled(cex: Callback.CancelledException) {
            }

            override fun onFinished() {
            }
        })
    }

}
