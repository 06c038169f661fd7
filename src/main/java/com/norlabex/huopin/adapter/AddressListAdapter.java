/*
 * Binds each delivery address to one row, filling name, phone and address text and showing the
 * default marker.
 */
package com.norlabex.huopin.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlabex.huopin.R;
import com.norlabex.huopin.bean.TakeOverAddressBean;

import java.util.List;

/**
 * 收货地址列表
 */
public class AddressListAdapter extends BaseQuickAdapter<TakeOverAddressBean, BaseViewHolder> {
    public AddressListAdapter(List<TakeOverAddressBean> data) {
        super(R.layout.template_address,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TakeOverAddressBean item) {
        helper.setText(R.id.txt_name,item.getName())
                .setText(R.id.txt_phone,item.getPhone())
                .setText(R.id.txt_address,item.getAddress());
        // The default marker is made visible for every address, whatever the item holds.
        helper.getView(R.id.txt_def).setVisibility(View.VISIBLE);
    }
}
