/*
 * Lists the goods of an order, one row per detail item. Each row shows the picture, title, price
 * with a yuan sign and quantity with an "X" prefix.
 */
package com.norlabex.huopin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.base.BaseAdapter;
import com.norlabex.huopin.base.BaseViewHolder;
import com.norlabex.huopin.bean.OrderBean;
import com.norlabex.huopin.util.ImageUtil;

public class OrderItemAdapter extends BaseAdapter<OrderBean.ResponseBean.OrderDetailsBean> {

    @Override
    protected BaseViewHolder getViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    protected int layoutId() {
        return R.layout.item_order_goods;
    }

    class Holder extends BaseViewHolder<OrderBean.ResponseBean.OrderDetailsBean> {
        ImageView image = bindView(qiu.niorgai.R.id.image);
        TextView tvGoodsName = bindView(R.id.goods_name);
        TextView tvPrice = bindView(R.id.iv_price);
        TextView tvNum = bindView(R.id.iv_num);

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindData(OrderBean.ResponseBean.OrderDetailsBean orderDetailsBean) {
            ImageUtil.load(orderDetailsBean.getPic()).on(image);
            tvGoodsName.setText(orderDetailsBean.getTitle());
            // Formatted with %s, so a price of 12.5 shows "¥12.5" and a quantity of 3 shows "X3".
            tvPrice.setText(String.format("¥%s", orderDetailsBean.getPrice()));
            tvNum.setText(String.format("X%s", orderDetailsBean.getNum()));
        }
    }
}
