/*
 * Describes the order-list reply: each order carries shop, status, amount and payment fields, with
 * its goods lines in orderDetails.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class OrderBean(val response: List<ResponseBean> = emptyList()) : CommonBean() {

    class ResponseBean(
        val orderNo: String = "",
        val shopId: String = "",
        val shopName: String = "",
        private val sType: String = "",
        val status: String = "",
        val statusName: String = "",
        val refund: String = "",
        val num: String = "",
        val rmb: String = "",
        val payType: String = "",
        val orderDetails: List<OrderDetailsBean> = emptyList()
    ) {
        /**
         * Exposes the private sType as getsType; Kotlin's own getter for sType would be named
         * getSType.
         */
        fun getsType() = sType

        /**
         * This line type is shared with OrderDetailsEntity, so its fields serve both replies.
         */
        class OrderDetailsBean(
            val id: String = "",
            val orderNo: String = "",
            val pic: String = "",
            val title: String = "",
            val price: String = "",
            val num: String = ""
        )
    }
}
