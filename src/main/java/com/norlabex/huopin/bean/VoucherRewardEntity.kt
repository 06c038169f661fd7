/*
 * Describes a reply with the same shape as RewardEntity's response, reusing its ResponseBean type.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class VoucherRewardEntity(val response: RewardEntity.ResponseBean = RewardEntity.ResponseBean()) : CommonBean()
