/*
 * Narrows xUtils CommonCallback to onResponse and onFail: an exception thrown inside onResponse
 * reaches onFail as its text, and cancel and finish do nothing.
 */
package com.norlabex.huopin.net

import org.xutils.common.Callback

abstract class BaseCallback<T> :Callback.CommonCallback<T> {

    abstract fun onResponse(bean: T)
    abstract fun onFail(msg: String)

    override fun onSuccess(response: T) {
            try {
                onResponse(response)
            }catch (e:Exception){
                onFail(e.toString())
            }
    }

    override fun onError(ex: Throwable, isOnCallback: Boolean) {
        // A null message becomes an empty string.
        onFail(ex.message?:"")
    }

    override fun onFinished() {

    }

    override fun onCancelled(cex: Callback.CancelledException) {

    }
}
