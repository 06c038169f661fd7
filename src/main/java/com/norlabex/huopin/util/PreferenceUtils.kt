package com.norlabex.huopin.util

import android.content.Context
import android.content.SharedPreferences
import com.norlabex.huopin.application.BaseApplication

/**
 * The "user" preferences file behind AutoPreference (SelfBean, UserInfo); SelfBean.clear() wipes
 * the same file.
 */
object PreferenceUtils {
    val sp: SharedPreferences
        get() = BaseApplication.mAppContext.getSharedPreferences("user", Context.MODE_PRIVATE)
}
