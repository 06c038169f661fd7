/*
 * Describes the account reply as one flat set of string fields, parsed by xUtils through
 * JsonResponseParser.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class MyAccoutEntity(val response: ResponseBean = ResponseBean()) : CommonBean() {

    /**
     * Every value, numbers included, is a String, so a caller summing rmb or voucher must parse it
     * first, and an empty default will not parse as a number.
     */
    class ResponseBean(
        val id: String = "",
        val headImg: String = "",
        val name: String = "",
        val phone: String = "",
        val rmb: String = "",
        val voucher: String = "",
        val obtainRmb: String = "",
        val obtainVoucher: String = "",
        val dai_fu_kuan: String = "",
        val dai_fa_huo: String = "",
        val dai_shou_huo: String = "",
        val evaluate: String = "",
        val shou_hou: String = "",
        val isTeam: String = ""
    )
}
