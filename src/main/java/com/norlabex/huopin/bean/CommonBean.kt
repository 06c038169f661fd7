/*
 * Reply fields that beans inherit, defaulting to code 0 and an empty message.
 */
package com.norlabex.huopin.bean

open class CommonBean {
    var code:Int = 0
    var msg:String = ""
}
