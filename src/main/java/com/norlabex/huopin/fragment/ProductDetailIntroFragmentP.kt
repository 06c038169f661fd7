/*
 * Requests goods details when the fragment starts and only logs the outcome; the response is
 * neither shown nor stored.
 */
package com.norlabex.huopin.fragment

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseFragment
import com.norlabex.huopin.bean.ProductDetailsEntity
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.refreshView.utils.LogUtils

import org.xutils.common.Callback

/**
 * @function ：商品图文介绍
 * */
class ProductDetailIntroFragmentP : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_product_intro
    }

    override fun init() {
        getData()
    }

    fun getData() {
        // Both arguments are fixed literals, so every instance requests the same product, "23".
        HttpHelper.goodsDetails("23", "0",
            object : Callback.CommonCallback<ProductDetailsEntity> {
                override fun onFinished() {
                    LogUtils.d("onFinished调用结束")
                }

                override fun onSuccess(result: ProductDetailsEntity?) {
                    LogUtils.d("onSuccess调用结束")
                }

                // Errors are dropped without a log, unlike the other outcomes.
                override fun onError(ex: Throwable?, isOnCallback: Boolean) {

                }

                override fun onCancelled(cex: Callback.CancelledException?) {
                    LogUtils.d("onCancelled调用结束")
                }
            })
    }

}
