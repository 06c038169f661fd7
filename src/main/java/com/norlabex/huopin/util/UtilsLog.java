/*
 * Routes messages to android.util.Log under one fixed tag at debug, info, error, warning or wtf
 * level; DEBUG is a constant true, so every call logs.
 */
package com.norlabex.huopin.util;

import android.util.Log;

/**
 * 打印调试
 */

public class UtilsLog {

    private static final String TAG = "CAONIMA";

    private static final Boolean DEBUG = true;

    public static void d(String msg) {
        if (DEBUG)
            Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (DEBUG)
            Log.i(TAG, msg);
    }

    public static void e(String msg) {
        if (DEBUG)
            Log.e(TAG, msg);
    }

    public static void w(String msg) {
        if (DEBUG)
            Log.w(TAG, msg);
    }

    public static void f(String msg) {
        if (DEBUG)
            Log.wtf(TAG, msg);
    }


}
