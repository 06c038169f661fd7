/*
 * Immutable holder for a voucher's title, voucher text and date, all strings.
 */
package com.norlabex.huopin.bean

class VoucherBean(val title: String, val voucher: String, val date: String)
