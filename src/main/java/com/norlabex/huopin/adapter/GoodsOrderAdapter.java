/*
 * A RecyclerView adapter over a list of cart items. It inflates one row layout per item and keeps
 * the row's text and image views in a holder. It also sums the list into a total price. The list
 * passed to the constructor is kept by reference, so later changes to it show on the next refresh.
 */
package com.norlabex.huopin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.bean.ShopCartBean;

import java.util.List;

public class GoodsOrderAdapter extends RecyclerView.Adapter<GoodsOrderAdapter.ViewHolder>{

    private List<ShopCartBean> mDatas;
    private Context mContext;

    public GoodsOrderAdapter(Context context, List<ShopCartBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pay_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShopCartBean parent = mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView mTvOrder;
        private TextView mTvAllNum;
        private ImageView mIvLogo;
        private TextView mTvName;
        private TextView mTvPrice;
        private TextView mTvNum;
        private TextView mAllMoney;


        public ViewHolder(View itemView) {
            super(itemView);
            mTvOrder = itemView.findViewById(R.id.txt_order);
            mIvLogo = itemView.findViewById(R.id.iv_logo);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPrice = itemView.findViewById(R.id.iv_price);
            mTvNum = itemView.findViewById(R.id.tv_num);

            mTvAllNum = itemView.findViewById(R.id.tv_all_num);
            mAllMoney = itemView.findViewById(R.id.tv_all_money);
        }
    }
    /**
     * Returns the sum of count times price over all items, or 0 when the list is null or empty;
     * for example, items (2 × 3.5) and (1 × 4.0) give 11.0.
     */
    public float getTotalPrice(){
        float sum = 0;
        if (!hasData()){
            return sum;
        }
        for (ShopCartBean bean : mDatas){
            // Accumulated as float, so large or many totals carry float rounding.
            sum += bean.getCount() * bean.getPrice();
        }
        return sum;
    }
    private boolean hasData(){
        return (mDatas != null && mDatas.size() > 0);
    }
}
