/*
 * Shows product entries as rows of item_super_value, putting in the price, title and picture, and
 * passes share and buy taps to an optional listener as a row position. setGoodsListener stores the
 * listener in a field, and the click handlers read that field only when a tap happens, so the
 * listener can be set or replaced after rows are bound.
 */
package com.norlabex.huopin.adapter

import android.view.View
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.SuperValueEntity
import com.norlabex.huopin.util.ImageUtil
import kotlinx.android.synthetic.main.item_super_value.view.*

class SuperProductAdapter : BaseAdapter<SuperValueEntity.ResponseBean>() {
    // Stays null until setGoodsListener is called, and taps are silently dropped while it is null.
    private var goodsListener: GoodsListener? = null

    fun setGoodsListener(listener: GoodsListener) {
        goodsListener = listener
    }

    override fun layoutId(): Int {
        return R.layout.item_super_value
    }

    override fun getViewHolder(view: View): BaseViewHolder<*> {
        return Holder(view)
    }

    inner class Holder(itemView: View) : BaseViewHolder<SuperValueEntity.ResponseBean>(itemView) {
        override fun bindData(entity: SuperValueEntity.ResponseBean) {
            itemView.tvPrice.text = entity.price
            // adapterPosition is read when the tap happens, not when the row is bound, so a reused
            // holder reports the row it currently shows.
            itemView.vShare.setOnClickListener {
                goodsListener?.onShare(adapterPosition)
            }
            itemView.vBuy.setOnClickListener {
                goodsListener?.onBuy(adapterPosition)
            }
            // The picture is loaded into ivGoods through ImageUtil.
            ImageUtil.load(entity.pic).on(itemView.ivGoods)
            itemView.tvGoodsName.text = entity.title
        }
    }

    interface GoodsListener {
        fun onItemClick(position: Int)
        fun onBuy(position: Int)
        fun onShare(position: Int)
    }
}
