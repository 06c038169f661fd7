/*
 * Shows nearby shops in item_same_city rows with image, name, address and distance. An optional
 * GoodsListener, stored through setGoodsListener, declares buy, item-click and share callbacks
 * that take a row position.
 */
package com.norlabex.huopin.adapter

import android.view.View
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.CityShopEntity.ResponseBean
import com.norlabex.huopin.util.ImageUtil
import kotlinx.android.synthetic.main.item_same_city.view.*

class SameCityAdapter : BaseAdapter<ResponseBean>() {
    private var goodsListener: GoodsListener? = null

    fun setGoodsListener(listener: GoodsListener) {
        this.goodsListener = listener
    }

    override fun getViewHolder(view: View): BaseViewHolder<*> {
        return Holder(view)
    }

    override fun layoutId(): Int {
        return R.layout.item_same_city
    }

    inner class Holder(itemView: View) : BaseViewHolder<ResponseBean>(itemView) {

        override fun bindData(entity: ResponseBean) {
            ImageUtil.load(entity.shopImg).on(itemView.image)
            itemView.tv_shop_name.text = entity.name
            itemView.tv_address.text = entity.address
            // distance is shown exactly as supplied, with no unit or formatting added here.
            itemView.tv_distance.text = entity.distance
        }

    }

    // Each callback names the shop by its adapter position, not by the ResponseBean itself.
    interface GoodsListener {
        fun onBuy(position: Int)
        fun onItemClick(position: Int)
        fun onShare(position: Int)
    }
}
