/*
 * Describes a reward reply: a wxBind string and dataList rows of remark, rmb, voucher and addTime;
 * VoucherRewardEntity reuses this ResponseBean, so both replies share its shape.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class RewardEntity(val response: ResponseBean = ResponseBean()) : CommonBean() {

    class ResponseBean(val wxBind: String = "", val dataList: List<DataListBean> = emptyList()) {

        class DataListBean(val remark: String = "", val rmb: String = "", val voucher: String = "", val addTime: String = "")
    }
}
