/*
 * Shared constants: an address-choice request code and a user-info key.
 */
package com.norlabex.huopin.constant;

/**
 * 常量
 */

public class Contants {
    //选择地址
    public static final int REQUEST_CHOOSE_ADDRESS=2;
    
    public static final String KEY_USER_INFO="user_info";

}
