/*
 * Describes a reply holding a nickname and a headimgurl string, parsed by xUtils through
 * JsonResponseParser.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class WxBindInfoEntity(val response: ResponseBean = ResponseBean()) : CommonBean() {

    class ResponseBean(val nickname: String = "", val headimgurl: String = "")
}
