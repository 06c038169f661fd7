package com.norlabex.huopin.bean

import java.io.Serializable

/**
 * One order with its first goods, flattened from a list row so it can go into an Intent.
 */
class OrderDetailEntity(item: OrderListEntity.ItemBean) : Serializable {
    val status = item.status
    val createDate = item.createDate
    val totalMoney = item.totalMoney
    val fare = item.fare
    val consignee = item.consignee
    val phone = item.phone
    val addr = item.addr
    val goodsName: String
    val goodsPrice: String
    val amount: String
    val imageUrl: String
    val secondTitle: String

    init {
        val goods = item.goodsOrderDetailList.firstOrNull()
        goodsName = goods?.goodsName ?: ""
        goodsPrice = goods?.money ?: ""
        amount = goods?.amount ?: ""
        imageUrl = goods?.goods?.url ?: ""
        secondTitle = goods?.goods?.secondTitle ?: ""
    }
}
