/*
 * Passes the "message" extra of a pay-result broadcast to the callback set through setWxCallback;
 * other actions are ignored.
 */
package com.norlabex.huopin.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 支付结果回调
 */
public class PayCallbackReceiver extends BroadcastReceiver {

    public static final String PAY_ACTION = "HUOIN_PAY_ACTION";
    private PayCallback payCallback;


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action,PAY_ACTION)){
            String message = intent.getStringExtra("message");
            // Invoked without a check, so a callback must be set before a matching broadcast
            // arrives.
            payCallback.onWxPayResult(message);
        }
    }

    public void setWxCallback(PayCallback wxCallback) {
        // Null is ignored, so the previous callback is kept.
        if(null == wxCallback){
            return;
        }
        this.payCallback = wxCallback;
    }

    public interface PayCallback {
        void onWxPayResult(String message);
    }

}
