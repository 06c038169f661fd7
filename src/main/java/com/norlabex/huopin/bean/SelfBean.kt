/*
 * Holds the current user's profile as string properties, each delegated to AutoPreference with its
 * own key and default, and shared through one companion instance. something and other are plain
 * in-memory flags, not delegated.
 */
package com.norlabex.huopin.bean

import android.content.Context

import com.norlabex.huopin.application.BaseApplication
import com.norlabex.huopin.util.AutoPreference

class SelfBean {
    var phone by AutoPreference("phone", "")
    var nickname by AutoPreference("nickname", "")
    var gender by AutoPreference("gender", "")
    var region by AutoPreference("region", "")
    var latitude by AutoPreference("latitude", "")
    var longitude by AutoPreference("longitude", "")
    var city by AutoPreference("city", "")
    var address by AutoPreference("address", "")
    var sign by AutoPreference("sign", "")
    var headImg by AutoPreference("headImg", "")

    var shopId by AutoPreference("shopId", "")

    var mobile by AutoPreference("mobile", "")
    /**
     * Unlike the other fields, teamId defaults to "0", not empty.
     */
    var teamId by AutoPreference("teamId", "0")
    var something = true
    var other = true

    companion object {
        /**
         * These annotations let Java call SelfBean.instance or SelfBean.getInstance() directly.
         */
        @JvmField
        val instance = SelfBean()

        @JvmStatic
        fun getInstance(): SelfBean = instance
    }

    /**
     * Removes every key in the "user" preference file through the application context; apply()
     * writes it asynchronously.
     */
    fun clear() {
        BaseApplication.mAppContext.applicationContext
            .getSharedPreferences("user", Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()
    }
}
