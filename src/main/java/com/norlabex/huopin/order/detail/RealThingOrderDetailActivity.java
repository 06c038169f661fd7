/*
 * Shows one physical-goods order, read from an OrderDetailEntity carried in the launching intent
 * under "orderDetail". newIntent builds that entity from a list item. initView reads the extra,
 * looks up the views, fills them through updateView and routes action-button codes to per-action
 * methods. updateView chooses the buttons from the order's status code, using the same integer
 * codes the click listener switches on. isChanged decides whether going back reports RESULT_OK to
 * the caller.
 */
package com.norlabex.huopin.order.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norlabex.huopin.R;
import com.norlabex.huopin.base.BaseActivity;
import com.norlabex.huopin.bean.OrderDetailEntity;
import com.norlabex.huopin.bean.OrderListEntity;
import com.norlabex.huopin.util.ImageUtil;
import com.norlabex.huopin.util.TimeFormatUtil;
import com.norlabex.huopin.weight.FormItemView;
import com.norlabex.huopin.weight.OrderActionLayout;
import com.norlabex.huopin.weight.OrderAddressView;

public class RealThingOrderDetailActivity extends BaseActivity {

    private OrderDetailEntity orderDetailEntity;
    private OrderAddressView addressView;
    private ImageView goodsIconView;
    private TextView goodsNameTextView;
    private TextView goodsDescriptionTextView;
    private TextView goodsPriceTextView;
    private TextView goodsNumberTextView;
    private FormItemView freightFormView;
    private FormItemView couponFormView;
    private FormItemView totalMoneyFormView;
    private OrderActionLayout mActionButtonLayout;
    private LinearLayout lyEndDate;
    private TextView tvEndDate;


    private boolean isChanged = false;

    /**
     * Wraps the list item in an OrderDetailEntity, which initView later reads back with
     * getSerializableExtra under the same key.
     */
    public static Intent newIntent(Context context, OrderListEntity.ItemBean item) {
        return new Intent(context, RealThingOrderDetailActivity.class)
                .putExtra("orderDetail", new OrderDetailEntity(item));
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initPayReceiver();
        // The activity must be started with this extra. Without it the field is null and
        // updateView fails on its first getter call.
        orderDetailEntity = (OrderDetailEntity) getIntent().getSerializableExtra("orderDetail");
        addressView = findViewById(R.id.addressView);
        goodsIconView = findViewById(R.id.goodsIconView);
        goodsNameTextView = findViewById(R.id.goodsNameTextView);
        goodsDescriptionTextView = findViewById(R.id.goodsDescriptionTextView);
        goodsPriceTextView = findViewById(R.id.goodsPriceTextView);
        goodsNumberTextView = findViewById(R.id.goodsNumberTextView);
        freightFormView = findViewById(R.id.freightFormView);
        couponFormView = findViewById(R.id.couponFormView);
        totalMoneyFormView = findViewById(R.id.totalMoneyFormView);
        mActionButtonLayout = findViewById(R.id.bottomActionButtonLayout);
        lyEndDate = findViewById(R.id.ly_end_date);
        tvEndDate = findViewById(R.id.tv_end_order);
        setTitle("订单详情");
        // Runs only after every findViewById above, because it writes to all of those fields.
        updateView();
        mActionButtonLayout.setOnOrderActionClickListener(new OrderActionLayout.OnOrderActionClickListener() {
            @Override
            public void onActionClick(int action) {
                // Codes: 0 cancel, 1 pay, 2 confirm receipt, 3 logistics, 5 delete, 6 refund. Any
                // other code, such as 4, falls through the switch and does nothing.
                switch (action) {
                    case 0:
                        showAskDialog();//取消订单

                        break;
                    case 1:
                        onPayOrder();//立即支付
                        break;
                    case 2:
                        onConfirmOrder();//确认收货
                        break;
                    case 3:
                        onViewLogistics();//查看物流
                        break;
                    case 5:
                        onDeleteOrder();//删除订单
                        break;
                    case 6:
                        onViewRefund();//申请退款
                        break;
                }
            }
        });
    }


    private void updateView() {
        addressView.setInformation(orderDetailEntity.getConsignee(), orderDetailEntity.getPhone(), orderDetailEntity.getAddr());
        String goodsImg="";
        // The image field may hold several ';'-separated URLs, and only the first is shown. For
        // example, "a.jpg;b.jpg" loads "a.jpg".
        if (!TextUtils.isEmpty(orderDetailEntity.getImageUrl())&&orderDetailEntity.getImageUrl().contains(";")) {
            goodsImg = orderDetailEntity.getImageUrl().split(";")[0];
        }
        ImageUtil.load(goodsImg).on(goodsIconView);
        // Status "20" is awaiting payment, and only then is the auto-close notice shown. A null
        // status throws NullPointerException here.
        if (orderDetailEntity.getStatus().equals("20")) {
            lyEndDate.setVisibility(View.VISIBLE);
            String endDate = TimeFormatUtil.date2TimeStamp(orderDetailEntity.getCreateDate(), "yyyy-MM-dd HH:mm:ss");
            // Keeps only the last eight characters of the converted string. A result shorter than
            // eight characters makes substring throw StringIndexOutOfBoundsException.
            endDate = endDate.substring(endDate.length() - 8, endDate.length());
            tvEndDate.setText("订单于" + endDate + "后将自动关闭，请及时付款");
        } else {
            lyEndDate.setVisibility(View.GONE);
        }

        goodsNameTextView.setText(orderDetailEntity.getGoodsName());
        goodsDescriptionTextView.setText(orderDetailEntity.getSecondTitle());
        goodsPriceTextView.setText(orderDetailEntity.getGoodsPrice());
        goodsNumberTextView.setText(String.valueOf(orderDetailEntity.getAmount()));
        freightFormView.setValueText(orderDetailEntity.getFare());
        totalMoneyFormView.setValueText(orderDetailEntity.getTotalMoney());

        // Clearing first stops buttons from piling up if updateView runs more than once.
        mActionButtonLayout.clear();
        String status = orderDetailEntity.getStatus();
        // 10 gets delete, 20 gets cancel plus pay, 40 gets refund, and 60 gets refund plus confirm
        // receipt. 80 gets refund. Any unlisted status leaves the bar empty.
        switch (status) {
            case "10":
                mActionButtonLayout.addActionDefaultButton(5, "删除订单");
                break;
            case "20":
                //待付款：取消订单、立即支付
                mActionButtonLayout.addActionDefaultButton(0, "取消订单");
                mActionButtonLayout.addActionAttractiveButton(1, "立即支付");
                break;
            case "40":
                //待发货，申请退款

                mActionButtonLayout.addActionDefaultButton(6, "申请退款");
                break;
            case "60":
                //待收货
                mActionButtonLayout.addActionDefaultButton(6, "申请退款");
                mActionButtonLayout.addActionDefaultButton(2, "确认收货");

                break;
            case "80":
                mActionButtonLayout.addActionDefaultButton(6, "申请退款");
                //已完成
                break;

        }
    }

    private void cancelOrder() {

    }

    /**
     * 删除订单
     */
    private void onDeleteOrder() {

    }


    private void walletPay() {
    }

    private void wechatPay() {
    }

    /**
     * 查看物流
     */
    private void onViewLogistics() {

    }

    /**
     * 确认收货
     */
    private void onConfirmOrder() {
    }


    /**
     * 立即支付
     */
    private void onPayOrder() {

    }

    /**
     * 查看退货，申请退货
     */
    private void onViewRefund() {

    }

    private void initPayReceiver() {

    }

    private void showAskDialog() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only when isChanged is true, and it must come before
        // super.onBackPressed finishes the activity, or the caller never sees it.
        if (isChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public int layoutId() {
        return R.layout.ac_real_thing_order_detail;
    }
}
