/*
 * Reply pairing one shop header with its goods list, parsed by JsonResponseParser.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class CommunityTeamGoodsEntity(val response: ResponseBean = ResponseBean()) : CommonBean() {

    /**
     * The goods entries reuse HotProductEntity's GoodsListBean type, so changing that class also
     * changes how this reply is parsed.
     */
    class ResponseBean(
        val shop: ShopBean = ShopBean(),
        val goodsList: List<HotProductEntity.ResponseBean.GoodsListBean> = emptyList()
    )

    /**
     * startBuyTime and endBuyTime are kept as strings, so any time comparison has to parse them
     * first.
     */
    class ShopBean(
        val shopImg: String = "",
        val shopName: String = "",
        val describeA: String = "",
        val describeB: String = "",
        val startBuyTime: String = "",
        val endBuyTime: String = ""
    )
}
