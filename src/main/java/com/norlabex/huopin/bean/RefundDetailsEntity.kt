/*
 * Describes a refund-detail reply holding just an id and a reason string, parsed by xUtils through
 * JsonResponseParser.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class RefundDetailsEntity(val response: ResponseBean = ResponseBean()) : CommonBean() {

    class ResponseBean(val id: String = "", val reason: String = "")
}
