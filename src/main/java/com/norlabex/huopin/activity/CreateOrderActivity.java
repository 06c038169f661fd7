/*
 * Order-confirmation screen that lists goods in a horizontal list, shows the payable total and
 * lets the user pick a delivery address. initView first builds the adapter and list in showData,
 * then reads the total from that adapter into the total text. Tapping the address row starts the
 * address manager for a result under a shared request code.
 */
package com.norlabex.huopin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norlabex.huopin.R;
import com.norlabex.huopin.adapter.GoodsOrderAdapter;
import com.norlabex.huopin.base.BaseActivity;
import com.norlabex.huopin.constant.Contants;
import com.norlabex.huopin.weight.FullyLinearLayoutManager;

import org.jetbrains.annotations.Nullable;

public class CreateOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.txt_order)
    TextView txtOrder;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_createOrder)
    Button mBtnCreateOrder;
    @BindView(R.id.txt_total)
    TextView mTxtTotal;


    private float amount;//实际支付金额
    private GoodsOrderAdapter mAdapter;
    private String orderNum;

    @Override
    public int layoutId() {
        return R.layout.activity_create_order;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Order matters: showData creates mAdapter, which the private initView reads at once;
        // swapping them would dereference a null adapter.
        showData();
        initView();
    }

    private void initView() {
        amount = mAdapter.getTotalPrice();
        // The float is appended with Java's default formatting, so 12.5f shows as 12.5 and 10f as
        // 10.0.
        mTxtTotal.setText("应付款： ￥" + amount);

    }



    @Override
    public void onClick(View view) {




    }

    public void showData(){
        mAdapter = new GoodsOrderAdapter(this,null);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        // The horizontal orientation lays the goods out side by side in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }


    @OnClick(R.id.rl_addr)
    public void chooseAddress(View view) {
        // The request code lets the result handler tell the chosen address apart from other
        // results.
        startActivityForResult(AddressManaActivity.newIntent(this, "1"), Contants.REQUEST_CHOOSE_ADDRESS);
    }


    @OnClick(R.id.btn_createOrder)
    public void createNewOrder(View view) {

    }
}
