/*
 * xUtils reply model, parsed by JsonResponseParser, holding a list of referrers.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

@HttpResponse(parser = JsonResponseParser::class)
class ReferrerBean(val response: List<Referrer>): CommonBean() {

    /**
     * Being inner, each Referrer keeps a reference to its outer ReferrerBean.
     */
    inner class Referrer(val name:String,val id:String,val headImg:String,val invitationCode:String)

}
