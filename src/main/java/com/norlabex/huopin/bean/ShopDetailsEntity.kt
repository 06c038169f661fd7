/*
 * Describes a shop reply holding shopId, shopName and headImg strings, each empty when the object
 * is built without arguments.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class ShopDetailsEntity(val response: ResponseBean = ResponseBean()) : CommonBean() {

    class ResponseBean(val shopId: String = "", val shopName: String = "", val headImg: String = "")
}
