/*
 * Address list reply: response holds one ResponseBean per address and defaults to an empty list.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import com.google.gson.annotations.SerializedName

import org.xutils.http.annotation.HttpResponse

/**
 * isDefaults is the JSON boolean "defaults".
 */
@HttpResponse(parser = JsonResponseParser::class)
class AddressEntity(val response: List<ResponseBean> = emptyList()) : CommonBean() {

    /**
     * The address is split into province, city, country and details strings. isDefaults stays
     * false unless the reply sets "defaults".
     */
    class ResponseBean(
        val id: String = "",
        val name: String = "",
        val phone: String = "",
        val province: String = "",
        val city: String = "",
        val country: String = "",
        val details: String = "",
        @SerializedName("defaults") val isDefaults: Boolean = false
    )
}
