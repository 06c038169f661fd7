/*
 * Describes one order's detail reply: times, payment, status, shop, a name, phone and address, and
 * goods lines, all strings.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class OrderDetailsEntity(val response: ResponseBean = ResponseBean()) : CommonBean() {

    class ResponseBean(
        val orderNo: String = "",
        val addTime: String = "",
        val payType: String = "",
        val status: String = "",
        val countdown: String = "",
        val shopId: String = "",
        val shopName: String = "",
        private val sType: String = "",
        val name: String = "",
        val phone: String = "",
        val address: String = "",
        val orderDetails: List<OrderBean.ResponseBean.OrderDetailsBean> = emptyList()
    ) {
        /**
         * Same getsType naming as OrderBean, so both order types read sType the same way.
         */
        fun getsType() = sType
    }
}
