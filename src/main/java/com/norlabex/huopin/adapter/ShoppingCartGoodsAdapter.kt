/*
 * Binds one row per goods item of a shop's cart: name, image, price, a quantity counter with a
 * floor of 1, and a check box. Quantity changes are written back into the item's num as text.
 * Toggling the check box first reports the row position and new state to the price listener, then
 * tells the select listener whether the item was unchecked, then stores the state on the item. The
 * shop adapter registers both listeners before it hands over its goods list.
 */
package com.norlabex.huopin.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.ShoppingCarEntity
import com.norlabex.huopin.util.ImageUtil
import com.norlabex.huopin.weight.NumberCounter
import org.xutils.common.util.LogUtil

/**
 * 购物车 商品
 */
class ShoppingCartGoodsAdapter : BaseAdapter<ShoppingCarEntity.ResponseBean.ShopGoodsBean>() {
    /**
     * Null until the shop adapter sets it; while null, toggles report no price change.
     */
    private var priceListener: PriceListener? = null
    private var goodsSelectOrNotListener: GoodsSelectOrNotListener? = null
    var mIsFormCheck = true// 是否来自店铺全选

    override fun layoutId(): Int {
        return R.layout.item_shopping_cart_goods
    }

    override fun getViewHolder(view: View)=Holder(view)

    inner class Holder(itemView: View) : BaseViewHolder<ShoppingCarEntity.ResponseBean.ShopGoodsBean>(itemView) {
        override fun bindData(entity: ShoppingCarEntity.ResponseBean.ShopGoodsBean) {
            itemView.findViewById<TextView>(R.id.tv_goods_name).text = entity.goodsName
            ImageUtil.load(entity.pic).on(itemView.findViewById<ImageView>(R.id.image))
            // The previous bind's listener (another item's, on a reused row) is dropped first.
            itemView.findViewById<CheckBox>(R.id.cb_goods).setOnCheckedChangeListener(null)
            // The box is set while no listener is attached, so binding a row sends no reports.
            if (entity.isCheck) {
                val checkBox = itemView.findViewById<CheckBox>(R.id.cb_goods)
                checkBox.isChecked = true
            } else {
                val checkBox = itemView.findViewById<CheckBox>(R.id.cb_goods)
                checkBox.isChecked = false
            }
            // The price is shown after a yen sign, so a price of 12.5 shows as "¥12.5".
            itemView.findViewById<TextView>(R.id.tv_price).text = String.format("¥%s", entity.price)
            // The quantity is kept as text and parsed here, so "3" shows 3.
            itemView.findViewById<NumberCounter>(R.id.buyNumberCounter).currentNumber = entity.num.toInt()
            /**
             * 最小值为1
             */

            itemView.findViewById<NumberCounter>(R.id.buyNumberCounter).minNumber = 1

            itemView.findViewById<NumberCounter>(R.id.buyNumberCounter).setOnNumberChangeListener(object :
                    NumberCounter.OnNumberChangeListener {
                /*
                count                当前值
                         fromResetView       是否来自本View
                         */
                override fun onNumberChange(count: Int, fromResetView: Boolean) {
                    // The count is echoed to the counter and stored on the item, so a row rebound
                    // later shows it; choosing 4 stores "4".
                    itemView.findViewById<NumberCounter>(R.id.buyNumberCounter).currentNumber = count
                    entity.num = count.toString()
                }
            })


            itemView.findViewById<CheckBox>(R.id.cb_goods)
                    .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                            LogUtil.d("-------cb_goods==$isChecked")
                            // The price report goes out first, with this row's adapter position;
                            // the shop adapter's listener sets isCheck on the goods item at that
                            // position itself, then passes the shop and goods positions on.
                            if (priceListener != null) {
                                priceListener!!.onCheckOut(position, isChecked)
                            }

                            // The select flag is inverted: checking sends false, and unchecking
                            // sends true, which makes the shop row clear its select-all box.
                            if (isChecked) {
                                if (goodsSelectOrNotListener != null) {
                                    goodsSelectOrNotListener!!.onCheck(false)
                                }
                                entity.isCheck = true
                            } else {
                                if (goodsSelectOrNotListener != null) {
                                    goodsSelectOrNotListener!!.onCheck(true)
                                }
                                entity.isCheck = false
                            }
                        }
                    })
        }
    }

    /**
     * goodsPos is the row's adapter position, and ischeck is the box's new state.
     */
    interface PriceListener {
        fun onCheckOut(goodsPos: Int, ischeck: Boolean)
    }

    /**
     * 商品是否有选中
     */
    interface GoodsSelectOrNotListener {
        fun onCheck(selectOrNot: Boolean)
    }

    fun setGoodsSelectOrNotListener(listener: GoodsSelectOrNotListener) {
        this.goodsSelectOrNotListener = listener
    }

    fun isForShopAllCheck(isFormShop: Boolean) {
        mIsFormCheck = isFormShop
    }

    fun setPriceListener(listener: PriceListener) {
        priceListener = listener
    }
}
