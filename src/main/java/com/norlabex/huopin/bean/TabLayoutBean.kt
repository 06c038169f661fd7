/*
 * Supplies the tab library with a plain-text tab title.
 */
package com.norlabex.huopin.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * A text-only tab: no icons.
 */
class TabLayoutBean(private val title: String) : CustomTabEntity {

    override fun getTabTitle() = title

    /**
     * 0 is never a valid resource id, so it stands for no icon.
     */
    override fun getTabSelectedIcon() = 0

    override fun getTabUnselectedIcon() = 0
}
