/*
 * Describes a reply listing rows of name, rmb, rate, status and addTime, all strings, so rmb and
 * rate need parsing before any sums.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class WithdrawRecordEntity(val response: List<ResponseBean> = emptyList()) : CommonBean() {

    class ResponseBean(
        val name: String = "",
        val rmb: String = "",
        val rate: String = "",
        val status: String = "",
        val addTime: String = ""
    )
}
