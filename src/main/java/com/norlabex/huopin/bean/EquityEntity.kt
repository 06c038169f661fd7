/*
 * Describes a reply carrying name, termNum, invitationCode and headImg strings with a list of
 * goods rows.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class EquityEntity(val response: ResponseBean = ResponseBean()) : CommonBean() {

    /**
     * The goods rows share HotProductEntity's row type.
     */
    class ResponseBean(
        val name: String = "",
        val termNum: String = "",
        val invitationCode: String = "",
        val headImg: String = "",
        val goodsList: List<HotProductEntity.ResponseBean.GoodsListBean> = emptyList()
    )
}
