/*
 * Describes the cart reply: a list of shops, each with its goods rows.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

/**
 * isCheckAll and isCheck are local selection state, not sent by the server.
 */
@HttpResponse(parser = JsonResponseParser::class)
class ShoppingCarEntity(val response: List<ResponseBean> = emptyList()) : CommonBean() {

    /**
     * shopGoods is a var, so a shop's goods list can be swapped in place without rebuilding the
     * shop row.
     */
    class ResponseBean(
        val id: String = "",
        val shopName: String = "",
        var shopGoods: List<ShopGoodsBean> = emptyList(),
        var isCheckAll: Boolean = false
    ) {

        /**
         * num is a var String, so changing a quantity means writing the new count back as text.
         */
        class ShopGoodsBean(
            val goodsName: String = "",
            val pic: String = "",
            val price: String = "",
            var num: String = "",
            var isCheck: Boolean = false
        )
    }
}
