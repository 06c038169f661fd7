/*
 * Opens a web page in a WebView, with the URL and header title taken from intent extras. newIntent
 * packs the url and title along with an empty action extra. initView disables caching, enables
 * JavaScript, DOM storage, database, file access and zoom, and loads the URL. It then installs
 * default WebView clients and exposes an object to page scripts under the name "android".
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_web.*
import kotlin.properties.Delegates

class WebActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun newIntent(context: Context, title: String, url: String): Intent {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("action", "")
            return intent

        }
    }

    /**
     * Delegates.notNull throws IllegalStateException if url is read before initView assigns it.
     */
    private var url: String by Delegates.notNull<String>()

    override fun layoutId() = R.layout.activity_web


    override fun initView(savedInstanceState: Bundle?) {

        url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")
        // The title replaces the header text only when it is non-empty; otherwise the layout's own
        // header text stays.
        if (title.length > 0) {
            tvTitleLeft.text = title
        }

        val webSettings = webView.settings
        // LOAD_NO_CACHE makes every load go to the network instead of using cached copies.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.javaScriptEnabled = true  //设置支持Javascript
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.allowFileAccess = true  //设置允许访问文件数据
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.builtInZoomControls = true
        webSettings.setSupportZoom(true)
        // Together with loadWithOverviewMode, this scales the page so its full width fits the
        // screen.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true

        webView.loadUrl(url)

        webView.webChromeClient = object : WebChromeClient() {
        }


        webView.webViewClient = object : WebViewClient() {
        }
        webView.addJavascriptInterface(object {
            // Only methods with this annotation can be called from page JavaScript, and those
            // calls run off the UI thread, so UI work is handed to the WebView with post.
            @JavascriptInterface
            fun something() {
                webView.post(object : Runnable {
                    override fun run() {

                    }
                })
            }
        }, "android")


    }
}
