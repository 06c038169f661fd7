package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

/**
 * response is the URL of the uploaded picture.
 */
@HttpResponse(parser = JsonResponseParser::class)
class UploadPicEntity(val response: String = "") : CommonBean()
