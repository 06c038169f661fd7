/*
 * Describes the orchard reply: headImg and voucher at top level, plus three lists, record, ranking
 * and orchard, each with its own row type.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class OrchardEntity(val response: ResponseBean = ResponseBean()) : CommonBean() {

    class ResponseBean(
        val headImg: String = "",
        val voucher: String = "",
        val record: List<RecordBean> = emptyList(),
        val ranking: List<RankingBean> = emptyList(),
        val orchard: List<OrchardBean> = emptyList()
    ) {

        /**
         * RecordBean is also the row type of OrchardRecordEntity, so both replies change together
         * when it does.
         */
        class RecordBean(
            val headImg: String = "",
            val name: String = "",
            val remark: String = "",
            val voucher: String = "",
            val addTime: String = ""
        )

        class RankingBean(val addTime: String = "", val name: String = "", val headImg: String = "", val vip: String = "")

        class OrchardBean(val id: String = "", val voucher: String = "")
    }
}
