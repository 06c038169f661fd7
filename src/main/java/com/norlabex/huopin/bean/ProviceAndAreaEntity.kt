package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

/**
 * The map geocoder's reply, which has no code and msg.
 */
@HttpResponse(parser = JsonResponseParser::class)
class ProviceAndAreaEntity(val result: ResultBean = ResultBean()) {

    class ResultBean(val addressComponent: AddressComponentBean = AddressComponentBean())

    class AddressComponentBean(val province: String = "", val city: String = "", val district: String = "", val street: String = "")
}
