/*
 * Supplies the tab library with a tab's title and icon from resource ids.
 */
package com.norlabex.huopin.bean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.flyco.tablayout.listener.CustomTabEntity
import com.norlabex.huopin.application.BaseApplication

/**
 * A bottom tab: its fragment, title and icon selector.
 */
class TabBean(val fragment: Class<*>, @StringRes val title: Int, @DrawableRes val icon: Int) : CustomTabEntity {

    /**
     * Resolves the string on each call through BaseApplication.mAppContext, which must be set
     * before any tab is shown.
     */
    override fun getTabTitle(): String = BaseApplication.mAppContext.getString(title)

    override fun getTabSelectedIcon() = icon

    /**
     * Same drawable as the selected state, so any selected look has to come from the drawable
     * itself.
     */
    override fun getTabUnselectedIcon() = icon
}
