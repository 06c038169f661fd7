/*
 * Shows an order form for one goods item with a quantity counter, coupon choice and pay method,
 * and keeps a running total. newIntent packs the item and count into a CommitOrderGoodsInfoDTO
 * extra, which initView reads back to fill the views. The counter listener writes each new count
 * into that same DTO and recomputes the total. Choosing a coupon starts SlectCouponActivity with
 * request code 10, and its result updates the coupon row.
 */
package com.norlabex.huopin.order.commit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norlabex.huopin.R;
import com.norlabex.huopin.base.BaseActivity;
import com.norlabex.huopin.bean.GoodsDetailEntity;
import com.norlabex.huopin.util.ImageUtil;
import com.norlabex.huopin.weight.FormItemView;
import com.norlabex.huopin.weight.NumberCounter;
import com.norlabex.huopin.weight.OrderAddressView;

import java.math.BigDecimal;

public class CommitOrderActivity extends BaseActivity {

    private View root;
    private OrderAddressView mAddressView;

    private ImageView goodsIconView;
    private TextView goodsNameTextView;
    private TextView goodsDescriptionTextView;
    private TextView goodsPriceTextView;
    private NumberCounter counterView;

    private FormItemView freightFormView;
    private FormItemView couponFormView;

    private FormItemView payWayFormView;

    private TextView commitPriceTextView;
    private TextView commitButton;

    private CommitOrderGoodsInfoDTO mGoodsDetail;


    private String payPrderId;
    private String payPwd;
    private EditText etPwd;
    private String conponCodeId; //选择的优惠券

    /**
     * The "goodsDetail" key must match the one initView reads; the DTO is Serializable so it can
     * travel as an extra.
     */
    public static Intent newIntent(Context context, GoodsDetailEntity goodsInfo, int count) {
        return new Intent(context, CommitOrderActivity.class)
                .putExtra("goodsDetail", new CommitOrderGoodsInfoDTO(goodsInfo, count));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 10 is handled, and a null data Intent is ignored; the chosen
        // coupon id is kept in conponCodeId and the "hint" extra becomes the coupon row's text.
        if (resultCode == 10) {
            if (data == null) {
                return;
            }
            conponCodeId = data.getStringExtra("couponId");
            String couponName = data.getStringExtra("hint");
            couponFormView.setValueText(couponName);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.ac_commit_real_thing_order;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Assumes the activity was started through newIntent; without that extra mGoodsDetail is
        // null and the getters below throw.
        mGoodsDetail = (CommitOrderGoodsInfoDTO) getIntent().getSerializableExtra("goodsDetail");
        root = findViewById(R.id.root);
        mAddressView = findViewById(R.id.addressView);
        goodsIconView = findViewById(R.id.goodsIconView);
        goodsNameTextView = findViewById(R.id.goodsNameTextView);
        goodsDescriptionTextView = findViewById(R.id.goodsDescriptionTextView);
        goodsPriceTextView = findViewById(R.id.goodsPriceTextView);
        counterView = findViewById(R.id.counterView);
        freightFormView = findViewById(R.id.freightFormView);
        couponFormView = findViewById(R.id.couponFormView);
        payWayFormView = findViewById(R.id.payWayFormView);
        commitPriceTextView = findViewById(R.id.commitPriceTextView);
        commitButton = findViewById(R.id.commitButton);
        setTitle("填写订单");

        //设置信息
        if (!TextUtils.isEmpty(mGoodsDetail.getImageUrl()) && mGoodsDetail.getImageUrl().contains(";")) {
            // The image field may hold several URLs joined by ';': "a.jpg;b.jpg" shows "a.jpg".
            // The icon is loaded only when a ';' is present.
            String imgUrl = mGoodsDetail.getImageUrl().split(";")[0];
            ImageUtil.load(imgUrl).on(goodsIconView);
        }
        goodsNameTextView.setText(mGoodsDetail.getGoodsName());
        goodsDescriptionTextView.setText(mGoodsDetail.getGoodsDescription());
        goodsPriceTextView.setText(mGoodsDetail.getGoodsPrice());
        counterView.setCurrentNumber(mGoodsDetail.getCount());
        commitPriceTextView.setText(calcTotalPrice(mGoodsDetail.getCount()));

        //数量变化
        counterView.setOnNumberChangeListener(new NumberCounter.OnNumberChangeListener() {
            @Override
            public void onNumberChange(int currentNumber, boolean isInputChanged) {
                // Updating the DTO keeps its count equal to the displayed number, so anything
                // reading mGoodsDetail later sees the current quantity.
                counterView.setCurrentNumber(currentNumber);
                mGoodsDetail.setCount(currentNumber);
                commitPriceTextView.setText(calcTotalPrice(currentNumber));
            }
        });

        couponFormView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The coupon screen receives this item's id under its "goodsId" extra.
                startActivityForResult(SlectCouponActivity.newInstance(CommitOrderActivity.this, mGoodsDetail.getId()), 10);
            }
        });

        payWayFormView.setValueText("余额");

    }


    /**
     * Multiplies the price string by the count with BigDecimal, so no binary rounding occurs:
     * price "12.50" and count 3 give "37.50", keeping the price's scale. A price that is not a
     * decimal number throws NumberFormatException.
     */
    private String calcTotalPrice(int currentNumber) {
        return new BigDecimal(mGoodsDetail.getGoodsPrice()).multiply(new BigDecimal(currentNumber)).toString();
    }


    private void show() {
    }


    public void goodsOrderCallbackSyn() {
    }


}
