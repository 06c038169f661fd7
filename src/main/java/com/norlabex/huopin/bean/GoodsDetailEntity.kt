package com.norlabex.huopin.bean

/**
 * The chosen option of a goods; secondTitle is the description.
 */
class GoodsDetailEntity {
    var id = ""
    var dailyId = ""
    var title = ""
    var url = ""
    var description = ""
    val secondTitle get() = description
    val dailyPrice = ""
    var price = ""
}
