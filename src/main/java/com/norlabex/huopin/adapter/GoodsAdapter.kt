/*
 * Backs a goods list whose items are strings. Binding strikes through the old price and sends taps
 * on the share and buy controls, with the row's position, to a GoodsRecycleView.GoodsListener set
 * from outside.
 */
package com.norlabex.huopin.adapter

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.weight.GoodsRecycleView

class GoodsAdapter : BaseAdapter<String>(){
    /**
     * Nullable, and passing null to the setter turns both callbacks off.
     */
    private var goodsListener : GoodsRecycleView.GoodsListener?=null

    fun setGoodsListener(listener: GoodsRecycleView.GoodsListener?) {
        goodsListener = listener
    }

    override fun layoutId(): Int {
        return R.layout.item_goods
    }

    /**
     * The return type is narrowed to Holder, which Kotlin allows for an override.
     */
    override fun getViewHolder(view: View): Holder {
        return Holder(view)
    }

    inner class Holder(itemView: View) : BaseViewHolder<String>(itemView){
        override fun bindData(entity: String) {

            val linePrice = itemView.findViewById<TextView>(R.id.tvPriceOld)
            // Using or adds the strike-through flag and keeps the flags already set, so repeated
            // binds of a reused row leave it set once.
            linePrice.paintFlags = linePrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG


            itemView.findViewById<TextView>(R.id.vShare).setOnClickListener{
                // The position is taken at tap time, like the buy handler below.
                goodsListener?.onShare(adapterPosition)
            }

            itemView.findViewById<TextView>(R.id.vBuy).setOnClickListener{
               goodsListener?.onBuy(adapterPosition)
            }

        }
    }
}
