/*
 * Reply with a single application object, parsed by JsonResponseParser.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class ApplyDetailEntity(val response: ResponseBean = ResponseBean()) : CommonBean() {

    /**
     * Every field is a string defaulting to empty. This includes platformArr and goodsArr, which
     * are held as single strings, not as lists.
     */
    class ResponseBean(
        val status: String = "",
        val platformArr: String = "",
        val shopName: String = "",
        val shopUrl: String = "",
        val company: String = "",
        val creditCode: String = "",
        val license: String = "",
        val authorize: String = "",
        val goodsArr: String = "",
        val salesScale: String = "",
        val deliveryCapacity: String = "",
        val name: String = "",
        val phone: String = "",
        val email: String = ""
    )
}
