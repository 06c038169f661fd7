/*
 * Describes the hot-goods reply: slides of id and picture, a list of goods rows and a top-level
 * time string, parsed by xUtils through JsonResponseParser.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class HotProductEntity(val time: String = "", val response: ResponseBean = ResponseBean()) : CommonBean() {

    class ResponseBean(
        val slide: List<SlideBean> = emptyList(),
        val goodsList: List<GoodsListBean> = emptyList()
    ) {

        class SlideBean(val id: String = "", val pic: String = "")

        /**
         * This row type is shared with EquityEntity, CummunityShopGoodsEntity and
         * SearchProductEntity, so changing it changes all four replies.
         */
        class GoodsListBean(
            val id: String = "",
            val title: String = "",
            val pic: String = "",
            val price: String = "",
            val vipPrice: String = "",
            val earn: String = "",
            val sales: String = "",
            val stock: String = "",
            private val isShow: String = "",
            val text: List<String> = emptyList()
        ) {
            /**
             * Exposes the private isShow under the name getIsShow; Kotlin would otherwise name the
             * getter isShow.
             */
            fun getIsShow() = isShow
        }
    }
}
