/*
 * Account reply whose response object carries sign, headImg and phone, each defaulting to an empty
 * string.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class AccountBean(val response: ResponseBean = ResponseBean()) : CommonBean() {

    class ResponseBean(val sign: String = "", val headImg: String = "", val phone: String = "")
}
