/*
 * Describes a reply listing messages, each with title, addTime and details strings; the list is
 * empty when built with no arguments.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class MsgEntity(val response: List<ResponseBean> = emptyList()) : CommonBean() {

    class ResponseBean(val title: String = "", val addTime: String = "", val details: String = "")
}
