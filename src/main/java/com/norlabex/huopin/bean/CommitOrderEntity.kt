package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import com.google.gson.annotations.SerializedName

import org.xutils.http.annotation.HttpResponse

/**
 * response and orderstr are fields with getters, as callers use both forms. The fields after
 * orderstr are the WeChat pay request.
 */
@HttpResponse(parser = JsonResponseParser::class)
class CommitOrderEntity : CommonBean() {
    @JvmField
    val response = ResponseBean()

    fun getResponse() = response

    class ResponseBean(
        private val orderNo: String = "",
        @JvmField val orderstr: String = "",
        val appid: String = "",
        val partnerid: String = "",
        val prepayid: String = "",
        @SerializedName("package") val packageValue: String = "",
        val noncestr: String = "",
        val timestamp: String = "",
        val sign: String = ""
    ) {
        fun getOrderNo() = orderNo
        fun getOrderstr() = orderstr
    }
}
