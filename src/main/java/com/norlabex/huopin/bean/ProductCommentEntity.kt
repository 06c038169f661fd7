/*
 * Describes the product-comment reply: count, praise, average and badreview strings plus comment
 * rows reusing ProductDetailsEntity's PingjiaListBean, so a field change there reaches both
 * replies.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class ProductCommentEntity(val response: ResponseBean = ResponseBean()) : CommonBean() {

    class ResponseBean(
        val count: String = "",
        val praise: String = "",
        val average: String = "",
        val badreview: String = "",
        val pingjiaList: List<ProductDetailsEntity.ResponseBean.PingjiaListBean> = emptyList()
    )
}
