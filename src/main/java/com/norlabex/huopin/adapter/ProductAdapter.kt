/*
 * Renders product cards from GoodsListBean items with the item_goods layout and sends taps on a
 * card to one optional GoodsListener. bindData fills the prices, commission, sales and stock, then
 * sets click handlers that pass the row position to the listener stored by setGoodsListener. Until
 * a listener is set, taps do nothing.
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

class ProductAdapter : BaseAdapter<HotProductEntity.ResponseBean.GoodsListBean>() {

    // Stays null until setGoodsListener runs; each handler calls it with ?. so a missing listener
    // ignores the tap.
    private var goodsListener: GoodsListener? = null

    fun setGoodsListener(listener: GoodsListener) {
        goodsListener = listener
    }

    inner class Holder(itemView: View) : BaseViewHolder<HotProductEntity.ResponseBean.GoodsListBean>(itemView) {
        override fun bindData(entity: HotProductEntity.ResponseBean.GoodsListBean) {
            // OR-ing the flag leaves it set when it is already present, so rebinding a recycled
            // row keeps the old price struck through.
            itemView.tvPriceOld.paintFlags = itemView.tvPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            itemView.tvPriceOld.text = entity.price
            itemView.tvPrice.text = entity.vipPrice
            // For example, earn "8" shows as "8元" and sales 30 shows as "已售30件".
            itemView.tvEarnMoney.text = "%s元".format(entity.earn)
            itemView.tvSale.text = "已售%s件".format(entity.sales)
            itemView.tvStock.text = "库存%s".format(entity.stock)

            // adapterPosition is read at tap time, not at bind time, so a row that has moved
            // reports its current index; it can be RecyclerView.NO_POSITION (-1) while the row is
            // being removed.
            itemView.vShare.setOnClickListener { goodsListener?.onShare(adapterPosition) }
            itemView.vBuy.setOnClickListener { goodsListener?.onBuy(adapterPosition) }
            // Both the commission amount and its label lead to the same onCommissionTip call.
            itemView.tvEarnMoney.setOnClickListener { goodsListener?.onCommissionTip(adapterPosition) }
            itemView.tvEarnName.setOnClickListener { goodsListener?.onCommissionTip(adapterPosition) }

            ImageUtil.load(entity.pic).on(itemView.ivGoods)
            itemView.tvGoodsName.text = entity.title
        }

    }

    override fun layoutId(): Int = R.layout.item_goods

    override fun getViewHolder(view: View): BaseViewHolder<*> = Holder(view)

    interface GoodsListener {
        fun onItemClick(position: Int)
        fun onCommissionTip(position: Int)
        fun onShare(position: Int)
        fun onBuy(position: Int)
    }
}
