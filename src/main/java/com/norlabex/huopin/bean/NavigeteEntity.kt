/*
 * Describes a reply listing id and name pairs, parsed by xUtils through JsonResponseParser; empty
 * when built without arguments.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class NavigeteEntity(val response: List<ResponseBean> = emptyList()) : CommonBean() {

    class ResponseBean(val id: String = "", val name: String = "")
}
