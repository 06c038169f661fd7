/*
 * Generic read-only reply wrapper holding a code, a message and a typed payload.
 */
package com.norlabex.huopin.bean

class BaseBean<T>(private val code: Int, private val msg: String,private val response: T) {

    fun getCode() = code
    fun getMsg() = msg
    fun getResponse()= response
}
