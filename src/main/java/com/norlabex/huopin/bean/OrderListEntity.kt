/*
 * Nested row types for an order list; unlike the replies around it, it has no parser annotation
 * and no CommonBean base.
 */
package com.norlabex.huopin.bean

class OrderListEntity {

    class ItemBean(
        val orderNo: String = "",
        val status: String = "",
        val createDate: String = "",
        val totalMoney: String = "",
        val fare: String = "",
        val consignee: String = "",
        val phone: String = "",
        val addr: String = "",
        val goodsOrderDetailList: List<GoodsOrderDetailListBean> = emptyList()
    ) {

        /**
         * OrderDetailEntity reads only the first of these lines, through firstOrNull, so later
         * lines do not reach it.
         */
        class GoodsOrderDetailListBean(
            val goodsName: String = "",
            val money: String = "",
            val amount: String = "",
            val goods: GoodsInfo = GoodsInfo()
        ) {

            class GoodsInfo(val url: String = "", val secondTitle: String = "")
        }
    }
}
