/*
 * Binds one order per row of a list, showing the shop name, status text, item count, total price,
 * a nested list of the order's goods and up to two action buttons chosen by the status string. The
 * host registers an OrdersListener for button and shop taps and an OnItemClickListener for row
 * taps. Both are read only when a tap happens, so they may be set before or after rows are bound.
 * Button and row callbacks pass adapterPosition, which the host uses as the index into its own
 * order list.
 */
package com.norlabex.huopin.adapter

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.OrderBean
import kotlinx.android.synthetic.main.item_order_shop.view.*

class OrderAdapter : BaseAdapter<OrderBean.ResponseBean>() {

    fun setOnOrderItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    override fun getViewHolder(view: View): BaseViewHolder<*> {
        return Holder(view)
    }

    override fun layoutId(): Int {
        return R.layout.item_order_shop
    }


    inner class Holder(itemView: View) : BaseViewHolder<OrderBean.ResponseBean>(itemView) {


        var orderItemAdapter: OrderItemAdapter? = null
        /**
         * A new goods adapter and layout manager are built on every bind, so a recycled row never
         * shows the previous order's goods.
         */
        override fun bindData(entity: OrderBean.ResponseBean) {
            orderItemAdapter = OrderItemAdapter()
            orderItemAdapter!!.setOnItemClickListener(object : com.norlabex.huopin.listener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // The nested goods position is dropped: a tap on any goods line reports the
                    // outer order row, the same as tapping the row itself.
                    onItemClickListener?.onItemClick(adapterPosition)
                }
            })
            itemView.rv_goods.layoutManager = LinearLayoutManager(itemView.context)
            orderItemAdapter!!.setDataList(entity.orderDetails)
            itemView.rv_goods.adapter = orderItemAdapter

            itemView.iv_shop_name.text = entity.shopName
            itemView.tv_status.text = entity.statusName
            // The placeholder takes the raw value, so a num of 3 shows as 共计3件商品.
            itemView.tv_goods_num.text = String.format("共计%s件商品", entity.num)
            itemView.tv_total_price.text = String.format("合计：¥ %s", entity.rmb)

            // Action buttons depend on the order status
            if (TextUtils.equals("0", entity.status)) {
                // Status "0" is the only case that sets both buttons visible without looking at
                // the refund flag.
                itemView.tv_auction_left.visibility = View.VISIBLE
                itemView.tv_auction_right.visibility = View.VISIBLE
                itemView.tv_auction_left.text = "取消订单"
                itemView.tv_auction_right.text = "付款"
                itemView.tv_auction_left.setOnClickListener {
                    ordersListener?.onCancelOrder(adapterPosition)
                }
                itemView.tv_auction_right.setOnClickListener {
                    ordersListener?.onPay(adapterPosition)
                }
            } else if (TextUtils.equals("1", entity.status)) {
                itemView.tv_auction_left.visibility = View.VISIBLE
                itemView.tv_auction_right.visibility = View.VISIBLE
                // Both buttons were just made visible, and the refund flag then decides the left
                // one: "1" keeps it, any other value makes it INVISIBLE, which keeps its space so
                // the right button does not shift.
                if (TextUtils.equals("1", entity.refund)) {
                    itemView.tv_auction_left.visibility = View.VISIBLE
                } else {
                    itemView.tv_auction_left.visibility = View.INVISIBLE
                }
                itemView.tv_auction_left.text = "申请退款"
                itemView.tv_auction_right.text = "等待卖家发货"
                itemView.tv_auction_left.setOnClickListener {
                    ordersListener?.onRefund(adapterPosition)
                }
                // A recycled row may still hold the pay or receipt action: this status has none, so a
                // tap goes to the row as on a new one.
                itemView.tv_auction_right.setOnClickListener(null)
                itemView.tv_auction_right.isClickable = false
            } else if (TextUtils.equals("2", entity.status)) {
                itemView.tv_auction_left.visibility = View.VISIBLE
                itemView.tv_auction_right.visibility = View.VISIBLE
                if (TextUtils.equals("1", entity.refund)) {
                    itemView.tv_auction_left.visibility = View.VISIBLE
                } else {
                    itemView.tv_auction_left.visibility = View.INVISIBLE
                }
                itemView.tv_auction_left.text = "申请退款"
                itemView.tv_auction_right.text = "确认收货"
                itemView.tv_auction_left.setOnClickListener {
                    ordersListener?.onRefund(adapterPosition)
                }
                itemView.tv_auction_right.setOnClickListener {
                    ordersListener?.onConfirmOrder(adapterPosition)
                }
            } else if (TextUtils.equals("3", entity.status)) {
                // GONE, unlike the INVISIBLE used by the other statuses, frees the left button's
                // space, leaving only the review action.
                itemView.tv_auction_left.visibility = View.GONE
                itemView.tv_auction_right.visibility = View.VISIBLE
                itemView.tv_auction_right.text = "评价"
                itemView.tv_auction_right.setOnClickListener {
                    ordersListener?.onPostComment(adapterPosition)
                }
            } else if (TextUtils.equals("4", entity.status) ||
                    TextUtils.equals("5", entity.status) ||
                    TextUtils.equals("6", entity.status) ||
                    TextUtils.equals("7", entity.status)) {
                // Statuses "4" through "7" share one layout, with the refund view on the left and
                // the refund undo on the right. The right button stays visible whatever the refund
                // flag holds.
                itemView.tv_auction_left.visibility = View.VISIBLE
                itemView.tv_auction_right.visibility = View.VISIBLE
                if (TextUtils.equals("1", entity.refund)) {
                    itemView.tv_auction_left.visibility = View.VISIBLE
                } else {
                    itemView.tv_auction_left.visibility = View.INVISIBLE
                }
                itemView.tv_auction_left.text = "查看退款"
                itemView.tv_auction_right.text = "撤销退款"
                itemView.tv_auction_left.setOnClickListener {
                    ordersListener?.onCheckoutRefund(adapterPosition)
                }
                itemView.tv_auction_right.setOnClickListener {
                    ordersListener?.UndoRefund(adapterPosition)
                }
            }

            // This row listener is also the target of the nested goods taps set up above.
            itemView.setOnClickListener {
                onItemClickListener?.onItemClick(adapterPosition)
            }
            itemView.iv_shop_name.setOnClickListener {
                // The shop id and type come from the entity captured at bind time rather than from
                // adapterPosition, so this tap does not depend on the row's current index.
                ordersListener?.onClickShop(entity.shopId,entity.getsType())
            }
        }

    }


    fun setOrdersListener(listener: OrdersListener) {
        ordersListener = listener

    }

    // While these are null, taps on buttons, rows and shop names do nothing, because each call is
    // made through ?.
    private var ordersListener: OrdersListener? = null
    private var onItemClickListener: OnItemClickListener? = null

    // Each position argument is the tapped row's adapterPosition at the moment of the tap.
    // onClickShop takes the shop's id and type instead.
    interface OrdersListener {
        fun onPay(position: Int)
        fun onCancelOrder(position: Int)
        fun onRefund(position: Int)
        fun onConfirmOrder(position: Int)
        fun onPostComment(position: Int)
        fun UndoRefund(position:Int)
        fun onCheckoutRefund(position: Int)
        fun onClickShop(shopId: String,type:String)
    }
    interface OnItemClickListener{
        fun onItemClick(position: Int)
    }
}
