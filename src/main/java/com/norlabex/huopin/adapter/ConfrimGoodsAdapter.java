/*
 * Lists the goods in an order being confirmed, one row per item. Each row loads the product
 * picture and shows the name and the price, prefixed with the yuan sign.
 */
package com.norlabex.huopin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.base.BaseAdapter;
import com.norlabex.huopin.base.BaseViewHolder;
import com.norlabex.huopin.bean.ConfrimOrderEntity;
import com.norlabex.huopin.util.ImageUtil;

public class ConfrimGoodsAdapter  extends BaseAdapter<ConfrimOrderEntity.ResponseBean.ShoppingCarBean.ShopGoodsBean> {

    @Override
    protected BaseViewHolder getViewHolder(View view) {
        return new Holder(view);
    }
    @Override
    protected int layoutId() {
        return R.layout.item_order_confirm_goods;
    }

    class Holder extends BaseViewHolder<ConfrimOrderEntity.ResponseBean.ShoppingCarBean.ShopGoodsBean>{
        ImageView ivImg = bindView(R.id.goods_image);
        TextView tvTitle = bindView(R.id.iv_title);
        TextView tvPrice = bindView(R.id.iv_price);
        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindData(ConfrimOrderEntity.ResponseBean.ShoppingCarBean.ShopGoodsBean shopGoodsBean) {
            ImageUtil.load(shopGoodsBean.getPic()).on(ivImg);
            tvTitle.setText(shopGoodsBean.getGoodsName());
            // Plain string concatenation, so a price of 12.5 shows as "￥12.5".
            tvPrice.setText("￥" + shopGoodsBean.getPrice());
        }
    }
}
