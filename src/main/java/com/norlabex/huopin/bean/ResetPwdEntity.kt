package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

/**
 * Not a CommonBean: its caller compares code as a String ("200", "1").
 */
@HttpResponse(parser = JsonResponseParser::class)
class ResetPwdEntity(val code: String = "", val msg: String = "")
