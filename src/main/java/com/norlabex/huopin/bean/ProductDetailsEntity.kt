/*
 * Describes the product-detail reply: goods info, shop data, a picture list, comment rows and
 * option rows, parsed by xUtils through JsonResponseParser.
 */
package com.norlabex.huopin.bean

import com.norlabex.huopin.net.JsonResponseParser

import org.xutils.http.annotation.HttpResponse

import java.io.Serializable

/**
 * Serializable, with every nested type, as it travels in a Bundle.
 */
@HttpResponse(parser = JsonResponseParser::class)
class ProductDetailsEntity(val response: ResponseBean = ResponseBean()) : CommonBean(), Serializable {

    /**
     * Java serialization writes every object it reaches, so each nested type here implements
     * Serializable; a nested type added without it makes writing fail with
     * NotSerializableException.
     */
    class ResponseBean(
        val info: InfoBean = InfoBean(),
        val shopData: ShopDataBean = ShopDataBean(),
        val pingjiaCount: String = "",
        val picture: List<String> = emptyList(),
        val pingjiaList: List<PingjiaListBean> = emptyList(),
        val option: List<OptionBean> = emptyList()
    ) : Serializable {

        class InfoBean(
            val goodsId: String = "",
            val goodsName: String = "",
            val price: String = "",
            val vipPrice: String = "",
            val sales: String = "",
            val carNum: String = "",
            val h5url: String = ""
        ) : Serializable

        class ShopDataBean(
            val id: String = "",
            private val sType: String = "",
            val pic: String = "",
            val title: String = "",
            val count: String = ""
        ) : Serializable {
            /**
             * Exposes the private sType as getsType, the same name the order beans use.
             */
            fun getsType() = sType
        }

        /**
         * PingjiaListBean is also the row type of ProductCommentEntity.
         */
        class PingjiaListBean(
            val phone: String = "",
            val memberImg: String = "",
            val addTime: String = "",
            val details: String = "",
            val picArr: List<String> = emptyList()
        ) : Serializable

        /**
         * Options keep price and stock as strings, so a stock check must parse stock first, and an
         * empty default will not parse.
         */
        class OptionBean(
            val id: String = "",
            val title: String = "",
            val price: String = "",
            val pic: String = "",
            val stock: String = ""
        ) : Serializable
    }
}
