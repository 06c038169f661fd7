/*
 * Succeeds only when the body parses as a JSON object whose code is 200, then passes the raw
 * string on; anything else ends in onFail.
 */
package com.norlabex.huopin.net

import org.json.JSONObject
import org.xutils.common.Callback

abstract class StringCallback :Callback.CommonCallback<String> {

    abstract fun onResponse(json:String)
    abstract fun onFail(msg:String)

    override fun onSuccess(result: String) {
            try {
                val json = JSONObject(result)
                // A missing code yields -1, which always fails.
                val code = json.optInt("code",-1)
                if (code==200){
                    onResponse(result)
                }else{
                    val msg = json.optString("msg","没有msg这个字段")
                    onFail(msg)
                }
            }catch (e:Exception){
                // Malformed JSON and exceptions thrown by onResponse both land here.
                onFail(e.toString())
            }

    }

    override fun onError(ex: Throwable, isOnCallback: Boolean) {
        onFail(ex.message?:"")
    }

    override fun onCancelled(cex: Callback.CancelledException) {

    }

    override fun onFinished() {

    }
}
