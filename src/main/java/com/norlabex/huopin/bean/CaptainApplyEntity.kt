/*
 * Reply whose response is a single object, not a list.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class CaptainApplyEntity(val response: ResponseBean = ResponseBean()) : CommonBean() {

    /**
     * Two pictures, two phones and a four-part address of province, city, country and details, all
     * strings defaulting to empty.
     */
    class ResponseBean(
        val pic1: String = "",
        val pic2: String = "",
        val phone1: String = "",
        val phone2: String = "",
        val province: String = "",
        val city: String = "",
        val country: String = "",
        val details: String = ""
    )
}
