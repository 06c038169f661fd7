/*
 * Describes a reply holding two picture strings.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class InvitePicEntity(val response: ResponseBean = ResponseBean()) : CommonBean() {

    /**
     * JvmField makes xcxPic a public Java field with no getter, while sharePic is read through
     * getSharePic.
     */
    class ResponseBean(@JvmField val xcxPic: String = "", val sharePic: String = "")
}
