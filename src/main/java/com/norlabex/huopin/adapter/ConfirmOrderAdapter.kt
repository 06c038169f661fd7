/*
 * Lists the shops on an order confirmation screen, each row holding the shop name above a nested
 * vertical list of that shop's goods. Each bind builds a fresh ConfrimGoodsAdapter, fills it with
 * entity.shopGoods and attaches it to the row's inner RecyclerView, so a reused row shows only the
 * shop it is currently bound to.
 */
package com.norlabex.huopin.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.ConfrimOrderEntity

class ConfirmOrderAdapter : BaseAdapter<ConfrimOrderEntity.ResponseBean.ShoppingCarBean>(){
    override fun layoutId(): Int {
        return R.layout.item_order_confirm_shop
    }

    override fun getViewHolder(view: View): BaseViewHolder<*> {
        return Holder(view)
    }

    inner class Holder(itemView: View) : BaseViewHolder<ConfrimOrderEntity.ResponseBean.ShoppingCarBean>(itemView) {
        /**
         * Replaced on every bindData call, so it refers only to the adapter of the shop most
         * recently bound to this holder.
         */
        var goodsAdapter : ConfrimGoodsAdapter?=null
        @SuppressLint("WrongConstant")
        override fun bindData(entity: ConfrimOrderEntity.ResponseBean.ShoppingCarBean) {
            val title = itemView.findViewById<TextView>(R.id.tv_title)
            title.text = entity.shopName

            goodsAdapter = ConfrimGoodsAdapter()
            val rv = itemView.findViewById<RecyclerView>(R.id.recycleview)
            // Vertical and not reversed, and set again on every bind.
            rv.layoutManager = LinearLayoutManager(itemView.context,LinearLayoutManager.VERTICAL,false)
            // The goods are handed over before the adapter is attached to the list.
            goodsAdapter!!.setDataList(entity.shopGoods)
            itemView.findViewById<RecyclerView>(R.id.recycleview).adapter = goodsAdapter


        }
    }
}
