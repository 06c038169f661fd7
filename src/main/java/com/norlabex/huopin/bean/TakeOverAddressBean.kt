/*
 * Holds a name, phone and address, all required at construction.
 */
package com.norlabex.huopin.bean

class TakeOverAddressBean(val name: String, val phone: String, val address: String)
