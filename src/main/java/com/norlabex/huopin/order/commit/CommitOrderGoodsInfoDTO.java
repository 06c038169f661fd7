/*
 * Carries the goods fields an order needs, taken from a GoodsDetailEntity, plus a chosen quantity.
 * It is Serializable so it can be passed in an Intent. Only count can change after construction,
 * so the order screen can keep it in step with its counter.
 */
package com.norlabex.huopin.order.commit;

import android.text.TextUtils;

import com.norlabex.huopin.bean.GoodsDetailEntity;

import java.io.Serializable;

public class CommitOrderGoodsInfoDTO implements Serializable {
    private String   id;
    private String   dailyId;
    private String   goodsName;
    private String   imageUrl;
    private String   goodsDescription;
    /**
     * Quantity chosen on the order screen, updated through setCount.
     */
    private int      count;
    private String   goodsPrice;

    public CommitOrderGoodsInfoDTO(GoodsDetailEntity goodsInfo, int count) {
        this.id = goodsInfo.getId();
        this.dailyId = goodsInfo.getDailyId();
        this.goodsName = goodsInfo.getTitle();
        this.imageUrl = goodsInfo.getUrl();
        this.goodsDescription = goodsInfo.getSecondTitle();
        this.count = count;
        // A non-empty daily price wins over the regular price: dailyPrice "" or null with price
        // "20" gives "20", while dailyPrice "15" gives "15".
        if (TextUtils.isEmpty(goodsInfo.getDailyPrice())) {
            this.goodsPrice = goodsInfo.getPrice();
        } else {
            this.goodsPrice = goodsInfo.getDailyPrice();
        }
    }

    public String getId() {
        return id;
    }

    public String getDailyId() {
        return dailyId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    public int getCount() {
        return count;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
