package com.norlabex.huopin.bean

/**
 * One cart row: count items at price each.
 */
class ShopCartBean(val count: Int, val price: Float)
