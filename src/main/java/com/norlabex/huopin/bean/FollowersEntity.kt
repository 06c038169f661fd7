/*
 * Describes a reply whose response is a list of rows of four strings: headImg, nickname, regTime
 * and vip; the list is empty when built without arguments.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class FollowersEntity(val response: List<ResponseBean> = emptyList()) : CommonBean() {

    class ResponseBean(val headImg: String = "", val nickname: String = "", val regTime: String = "", val vip: String = "")
}
