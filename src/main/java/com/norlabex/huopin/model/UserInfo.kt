/*
 * Keeps the user's phone, cookie, profile, location and money as strings, each delegated to
 * AutoPreference under its own key with an empty-string default, behind one shared static
 * instance.
 */
package com.norlabex.huopin.model

import com.norlabex.huopin.util.AutoPreference
import com.norlabex.huopin.util.PreferenceUtils

class UserInfo {
    companion object {
        @JvmStatic
        val instance = UserInfo()
    }

    var phone by AutoPreference("phone","")//手机
    var cookie by AutoPreference("cookie","")
    var nickname by AutoPreference("nickname","") //昵称
    var faceUrl by AutoPreference("faceUrl","") //头像
    var gender by AutoPreference("gender","")
    var sign by AutoPreference("sign","")
    var region by AutoPreference("region","")
    var latitude by AutoPreference("latitude","")
    var longitude by AutoPreference("longitude","")
    var city by AutoPreference("city","")
    var address by AutoPreference("address","")
    var money by AutoPreference("money","")

    fun clear(){
        // Clears every entry in PreferenceUtils.sp, not only these keys; apply writes
        // asynchronously.
        PreferenceUtils.sp.edit().clear().apply()
    }
}
