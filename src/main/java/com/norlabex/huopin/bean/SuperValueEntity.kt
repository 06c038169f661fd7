/*
 * Describes a reply listing rows of id, title, pic and price, all strings, so price must be parsed
 * before any arithmetic.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class SuperValueEntity(val response: List<ResponseBean> = emptyList()) : CommonBean() {

    class ResponseBean(val id: String = "", val title: String = "", val pic: String = "", val price: String = "")
}
