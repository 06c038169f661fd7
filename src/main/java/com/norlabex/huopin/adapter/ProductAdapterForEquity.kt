/*
 * Builds the same product cards as ProductAdapter from GoodsListBean items with item_goods, but
 * relabels the share button "邀新" on every bind. Holder fills the prices, commission, sales and
 * stock, and its click handlers pass the tapped row's position to the optional GoodsListener. With
 * no listener set, taps are ignored.
 */
package com.norlabex.huopin.adapter

import android.graphics.Paint
import android.view.View
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.HotProductEntity
import com.norlabex.huopin.util.ImageUtil
import kotlinx.android.synthetic.main.item_goods.view.*

class ProductAdapterForEquity : BaseAdapter<HotProductEntity.ResponseBean.GoodsListBean>() {

    private var goodsListener: GoodsListener? = null

    fun setGoodsListener(listener: GoodsListener) {
        goodsListener = listener
    }

    override fun getViewHolder(view: View): BaseViewHolder<*> = Holder(view)

    override fun layoutId(): Int = R.layout.item_goods

    inner class Holder(itemView: View) : BaseViewHolder<HotProductEntity.ResponseBean.GoodsListBean>(itemView) {
        override fun bindData(entity: HotProductEntity.ResponseBean.GoodsListBean) {
            // Setting the flag with OR keeps the strike-through unchanged across rebinds of
            // recycled rows.
            itemView.tvPriceOld.paintFlags = itemView.tvPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            itemView.tvPriceOld.text = entity.price
            itemView.tvPrice.text = entity.vipPrice
            itemView.tvEarnMoney.text = "%s元".format(entity.earn)
            itemView.tvSale.text = "已售%s件".format(entity.sales)
            itemView.tvStock.text = "库存%s".format(entity.stock)

            // Assigned on each bind, so every row of this adapter shows this label whatever text
            // the layout gives vShare.
            itemView.vShare.text = "邀新"
            // The position is looked up at tap time and may be NO_POSITION (-1) for a row that is
            // being removed.
            itemView.vShare.setOnClickListener { goodsListener?.onShare(adapterPosition) }
            itemView.vBuy.setOnClickListener { goodsListener?.onBuy(adapterPosition) }
            itemView.tvEarnMoney.setOnClickListener { goodsListener?.onCommissionTip(adapterPosition) }
            itemView.tvEarnName.setOnClickListener { goodsListener?.onCommissionTip(adapterPosition) }

            ImageUtil.load(entity.pic).on(itemView.ivGoods)
            itemView.tvGoodsName.text = entity.title
        }

    }
    // Declared apart from ProductAdapter.GoodsListener, so a screen that uses both adapters has to
    // implement each interface.
    interface GoodsListener {
        fun onItemClick(position: Int)
        fun onCommissionTip(position: Int)
        fun onShare(position: Int)
        fun onBuy(position: Int)
    }
}
