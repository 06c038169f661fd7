/*
 * Carries one referrer code string, fixed when the event is constructed.
 */
package com.norlabex.huopin.event

class ReferrerEvent {
    val code:String

    constructor(code: String) {
        this.code = code
    }

}
