package com.norlabex.huopin.bean

/**
 * A coupon; the times are "yyyy-MM-dd HH:mm:ss", isTodayExpire 1 means expired.
 */
class CouponEntity {

    class ListBean(
        val title: String = "",
        val introduce: String = "",
        val startTime: String = "",
        val endTime: String = "",
        private val isTodayExpire: Int = 0,
        val type: Int = 0,
        val isSelect: Boolean = false
    ) {
        fun getIsTodayExpire() = isTodayExpire
    }
}
