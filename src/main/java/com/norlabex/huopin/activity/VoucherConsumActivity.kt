/*
 * Lets the user deduct a voucher amount at the shop named by a shop code. newIntent stores the
 * code as the "shopCode" extra, and initView reads it back, wires the confirm button and requests
 * the shop details. That callback shows the shop image and name and stores shopId. Confirm runs
 * comsum, which checks the amount, builds the request map and sends useVoucher. Success closes the
 * screen; failure only shows a toast.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.ShopDetailsEntity
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.ImageUtil
import com.norlabex.huopin.util.ToastUtils
import com.norlabex.huopin.weight.CustomRoundAngleImageView
import org.xutils.common.Callback

/**
 * 消费扣券
 */
class VoucherConsumActivity : BaseActivity(), View.OnClickListener {

    companion object {

        /**
         * Start the screen through this intent, because initView reads the "shopCode" extra under
         * the same key and assigns it to a non-null String.
         */
        @JvmStatic
        fun newIntent(context: Context, shopCode: String): Intent {

            val intent = Intent(context, VoucherConsumActivity::class.java)

            intent.putExtra("shopCode", shopCode)

            return intent
        }
    }

    private var shopId: String = ""

    private var shopCode: String = ""

    override fun layoutId(): Int {

        return R.layout.activity_voucher_consum
    }

    override fun onClick(v: View) {

        // The clicked view is compared with the instance found by id, so only the confirm button
        // reaches comsum.
        when (v) {

            findViewById<TextView>(R.id.tv_comfirm) -> {

                comsum()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        findViewById<TextView>(R.id.tvTitleLeft).text = "消费扣券"

        // Must be set before getShopDetails runs, because that request sends shopCode.
        shopCode = intent.getStringExtra("shopCode")

        findViewById<TextView>(R.id.tv_comfirm).setOnClickListener(this)

        getShopDetails()
    }

    fun getShopDetails() {

        HttpHelper.shopDetails(shopCode, object : Callback.CommonCallback<ShopDetailsEntity> {

            override fun onSuccess(result: ShopDetailsEntity) {

                ImageUtil.load(result.response.headImg).on(findViewById<CustomRoundAngleImageView>(R.id.image))

                findViewById<TextView>(R.id.tv_shop_name).text = result.response.shopName

                shopId = result.response.shopId
            }

            // A failed lookup is ignored, so the image and name keep their layout defaults and
            // shopId stays an empty string.
            override fun onError(ex: Throwable?, isOnCallback: Boolean) {

            }

            override fun onCancelled(cex: Callback.CancelledException?) {

            }

            override fun onFinished() {

            }
        })
    }

    fun comsum() {

        // Only an empty amount is rejected; any other text, such as "0" or "12.5", is sent
        // unchanged as "voucher".
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_price).text.toString())) {

            ToastUtils.showToast(context, "请填写金额")
            return
        }

        val params = HashMap<String, String>()

        params["shopCode"] = shopCode
        params["voucher"] = findViewById<EditText>(R.id.et_price).text.toString()

        // remark is added only when the note has text, so an empty note leaves the key out instead
        // of sending an empty value.
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_tip).text.toString()))
        {
            params["remark"] = findViewById<EditText>(R.id.et_tip).text.toString()
        }

        HttpHelper.useVoucher(params, object  : Callback.CommonCallback<String>{

            override fun onSuccess(result: String?) {

                ToastUtils.showToast(context,"支付成功")

                // The screen closes only on success; on error the form stays open with its input.
                finish()
            }

            override fun onCancelled(cex: Callback.CancelledException?) {

            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {

                ToastUtils.showToast(context, "支付失败")
            }

            override fun onFinished() {

            }
        })
    }
}
