/*
 * Wraps an xUtils RequestParams for one URL, multipart by default, with a Cookie header set at
 * construction; body parameters are added through chained calls returning this, and get or post
 * hands the params and callback to x.http().
 */
package com.norlabex.huopin.net

import com.norlabex.huopin.bean.SelfBean
import java.io.File
import org.xutils.common.Callback
import org.xutils.common.util.LogUtil
import org.xutils.http.RequestParams
import org.xutils.x

class HttpParams(url: String,multipart: Boolean=true) {
    private val requestParams = RequestParams(url)
    init {
        requestParams.isMultipart = multipart
        // The sign is read once here, so a later change does not reach an already built
        // HttpParams.
        requestParams.setHeader("Cookie","Name=${SelfBean.getInstance().sign}") //配置cookie信息
    }
    fun addParams(key:String,value:String):HttpParams{
        requestParams.addBodyParameter(key,value)
        return this
    }

    /**
     * single file
     */
    fun addParams(key:String,value: File):HttpParams{
        requestParams.addBodyParameter(key, value)
        return this
    }

    fun setParams(map:Map<String,String>):HttpParams{
        for((k,v) in map){
            requestParams.addBodyParameter(k,v)
        }
        return this
    }

    fun <T> get(callback: Callback.CommonCallback<T>){
        x.http().get(requestParams,callback)
    }

    fun <T> post(callback: Callback.CommonCallback<T>){
        // Logs the string parameters at error level before each POST.
        LogUtil.e(requestParams.stringParams.toString())
        x.http().post(requestParams,callback)
    }
}
