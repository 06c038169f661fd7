/*
 * Reply nesting one AddressBean, totals and a list of ShoppingCarBean entries, each listing its
 * ShopGoodsBean items.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

/**
 * Its callers read response, address and their fields through getXxx() calls.
 */
@HttpResponse(parser = JsonResponseParser::class)
class ConfrimOrderEntity(private val response: ResponseBean = ResponseBean()) : CommonBean() {

    fun getResponse() = response

    /**
     * The fields are private, so Kotlin callers also have to use the get functions below.
     */
    class ResponseBean(
        private val isAddress: String = "",
        private val address: AddressBean = AddressBean(),
        private val voucher: String? = null,
        private val quantity: String = "",
        private val total: String = "",
        private val shoppingCar: List<ShoppingCarBean> = emptyList()
    ) {
        /**
         * isAddress is a string, not a Boolean.
         */
        fun getIsAddress() = isAddress
        fun getAddress() = address
        fun getVoucher() = voucher
        fun getQuantity() = quantity
        fun getTotal() = total
        fun getShoppingCar() = shoppingCar

        /**
         * Holds the address already joined into addressDetails, not split into parts.
         */
        class AddressBean(
            private val id: String = "",
            private val name: String = "",
            private val phone: String = "",
            private val addressDetails: String = ""
        ) {
            fun getId() = id
            fun getName() = name
            fun getPhone() = phone
            fun getAddressDetails() = addressDetails
        }

        /**
         * Unlike the classes above, these two expose public vals instead of get functions.
         */
        class ShoppingCarBean(val shopName: String = "", val shopGoods: List<ShopGoodsBean> = emptyList()) {

            class ShopGoodsBean(val pic: String = "", val goodsName: String = "", val price: String = "")
        }
    }
}
