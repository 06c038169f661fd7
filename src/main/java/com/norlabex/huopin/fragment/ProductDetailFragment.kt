/*
 * Shows a product's details as an H5 page in a WebView. init reads the product id and requests the
 * goods details. Only on success is the WebView configured and pointed at the h5url from the
 * response. Errors and cancellation do nothing, so the WebView then stays empty.
 */
package com.norlabex.huopin.fragment

import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseFragment
import com.norlabex.huopin.bean.ProductDetailsEntity
import com.norlabex.huopin.net.HttpHelper

import org.xutils.common.Callback

/**
 * @function ：h5商品详情
 * */
class ProductDetailFragment : BaseFragment() {

    private var productId = ""

    companion object {
        /**
         * Stores the id in the arguments that init needs; without them the !! there throws.
         */
        fun newInstance(productId: String): ProductDetailFragment {
            val arg = Bundle()
            arg.putString("productId", productId)
            val fragment = ProductDetailFragment()
            fragment.arguments = arg
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_product_detail
    }

    override fun init() {
        productId = arguments!!.getString("productId")
        getData()
    }

    /**
     * Stays empty until a details request succeeds, then holds the page address that was loaded.
     */
    private var url = ""

    /**
     * The "0" second argument is passed as given; the response's info.h5url decides which page is
     * shown.
     */
    private fun getData() {
        HttpHelper.goodsDetails(productId, "0",
            object : Callback.CommonCallback<ProductDetailsEntity> {
                override fun onFinished() {

                }

                override fun onSuccess(result: ProductDetailsEntity) {
                    url = result.response.info.h5url

                    // The settings are applied before loadUrl so the first load already uses them:
                    // no cache, with JavaScript, DOM storage and database storage on.
                    val ws = requireView().findViewById<WebView>(R.id.webView).getSettings()
                    //设置webview应该加载缓存还是只从网络获取。
                    ws.setCacheMode(WebSettings.LOAD_NO_CACHE)
                    //设置webview是否支持js
                    ws.setJavaScriptEnabled(true)
                    ws.setJavaScriptCanOpenWindowsAutomatically(true)
                    //设置webview是否支持文件访问
                    ws.setAllowFileAccess(true)
                    ws.setDomStorageEnabled(true) // 开启 DOM storage API 功能

                    ws.setDatabaseEnabled(true)//开启 database storage API 功能


                    ws.setBuiltInZoomControls(true)
                    ws.setSupportZoom(true) //支持缩放

                    // Together with the next line, this lays the page out at its own viewport
                    // width and then zooms out to fit the screen.
                    ws.setUseWideViewPort(true)//将图片调整到适合webview的大小
                    ws.setLoadWithOverviewMode(true) // 缩放至屏幕的大小

                    requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
                    requireView().findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {}

                    // Setting a plain WebViewClient keeps link navigation inside this WebView
                    // instead of handing it to an external browser.
                    requireView().findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {}

                    // Exposes an object to page scripts as "android", so the page can call
                    // android.something(); such calls arrive on a background thread, which is why
                    // the work is posted to the WebView.
                    requireView().findViewById<WebView>(R.id.webView).addJavascriptInterface(object : Any() {
                        @JavascriptInterface
                        fun something() {
                            requireView().findViewById<WebView>(R.id.webView).post(Runnable { })
                        }
                    }, "android")

                }

                override fun onError(ex: Throwable?, isOnCallback: Boolean) {

                }

                override fun onCancelled(cex: Callback.CancelledException?) {

                }
            })
    }

}
