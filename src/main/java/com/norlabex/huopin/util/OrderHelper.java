/*
 * Turns an order status code into the label shown for it; a null status or any code other than
 * "10", "20", "40", "60" and "80" yields an empty string.
 */
package com.norlabex.huopin.util;

/**
 * Order status codes of the order list and detail screens.
 */
public class OrderHelper {

    public static String getOrderStatusText(String status) {
        if (status == null) return "";
        switch (status) {
            case "10":
                return "已取消";
            case "20":
                return "待付款";
            case "40":
                return "待发货";
            case "60":
                return "待收货";
            case "80":
                return "已完成";
            default:
                return "";
        }
    }
}
