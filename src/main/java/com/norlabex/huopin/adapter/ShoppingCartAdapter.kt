package com.norlabex.huopin.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.ShoppingCarEntity
import com.norlabex.huopin.util.ToastUtils

/**
 * 购物车店铺adapter
 */
class ShoppingCartAdapter : BaseAdapter<ShoppingCarEntity.ResponseBean>() {
    private var priceListener: PriceListener? = null
    /**
     * Reassigned on every bind, so it holds the goods adapter of the shop row bound last.
     */
    var adapter: ShoppingCartGoodsAdapter? = null
    /**
     * Only ever set to false here, when a goods box in any shop is unchecked.
     */
    var isCheckAll = true// 是否点击全选

    fun setPriceListener(listener: PriceListener) {
        priceListener = listener
    }

    interface PriceListener {
        fun onCheckOut(
                entity: ShoppingCarEntity.ResponseBean, shopPosition: Int, shopGoodsPosition: Int)
    }

    override fun layoutId(): Int {
        return R.layout.item_shopping_car
    }

    override fun getViewHolder(view: View)= Holder(view)

    inner class Holder(itemView: View) : BaseViewHolder<ShoppingCarEntity.ResponseBean>(itemView) {
        override fun bindData(entity: ShoppingCarEntity.ResponseBean) {
            // A fresh goods adapter per bind lets the listeners below capture this row's entity.
            adapter = ShoppingCartGoodsAdapter()
            adapter!!.setPriceListener(object : ShoppingCartGoodsAdapter.PriceListener{
                override fun onCheckOut(goodsPos: Int, ischeck: Boolean) {
                    entity.shopGoods[goodsPos].isCheck = ischeck
                    if(priceListener!=null){
                        priceListener!!.onCheckOut(entity,position,goodsPos)
                    }
                }
            })
            adapter!!.setGoodsSelectOrNotListener(object : ShoppingCartGoodsAdapter.GoodsSelectOrNotListener {
                override fun onCheck(selectOrNot: Boolean) {
                    // True arrives when a goods box is unchecked, so the shop box is cleared too.
                    // Its listener, which would uncheck every goods item of the shop, is dropped
                    // first; the rebind that follows the price report attaches it again.
                    if (selectOrNot) {
                        ToastUtils.showToast(itemView.getContext(), "我已经没有全选了")
                        isCheckAll = false // 我已经没有全选了，所以改变状态
                        entity.isCheckAll = false
                        val checkBox =
                                itemView.findViewById<CheckBox>(R.id.cb_all_goods_for_shop)
                        checkBox.setOnCheckedChangeListener(null)
                        checkBox.isChecked = false
                    }
                }
            })
            itemView.findViewById<RecyclerView>(R.id.rv_goods_item)
                    .layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
            adapter!!.setDataList(entity.shopGoods)
            itemView.findViewById<RecyclerView>(R.id.rv_goods_item).adapter = adapter

            // 店铺全选
            // The previous bind's listener (maybe another shop's) is dropped first, so setting
            // the box rewrites no goods item.
            itemView.findViewById<CheckBox>(R.id.cb_all_goods_for_shop).setOnCheckedChangeListener(null)
            if (entity.isCheckAll) {
                val checkBox =
                        itemView.findViewById<CheckBox>(R.id.cb_all_goods_for_shop)
                checkBox.isChecked = true
            } else {
                val checkBox =
                        itemView.findViewById<CheckBox>(R.id.cb_all_goods_for_shop)
                checkBox.isChecked = false
            }
            itemView.findViewById<TextView>(R.id.tv_shop_name).text = entity.shopName
            itemView.findViewById<CheckBox>(R.id.cb_all_goods_for_shop)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {}
                    })

            // Checking or unchecking the shop box sets isCheck on every goods item of this shop;
            // an empty goods list changes nothing.
            // The shop keeps the box's state for its next bind and is reported for the total.
            itemView.findViewById<CheckBox>(R.id.cb_all_goods_for_shop).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
                override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                    entity.isCheckAll = isChecked
                    if (isChecked) {
                        var i = 0
                        val size = entity.shopGoods.size
                        while (i < size) {
                            entity.shopGoods[i].isCheck = true
                            i++
                        }
                    } else {
                        var i = 0
                        val size = entity.shopGoods!!.size
                        while (i < size) {
                            entity.shopGoods[i].isCheck = false
                            i++
                        }
                    }
                    // Rebinds the goods rows so their boxes re-read the updated isCheck values.
                    itemView.findViewById<RecyclerView>(R.id.rv_goods_item).adapter!!.notifyDataSetChanged()
                    priceListener?.onCheckOut(entity, position, 0)
                }
            })
        }
    }
}
