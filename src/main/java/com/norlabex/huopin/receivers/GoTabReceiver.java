/*
 * Forwards the "message" extra of a tab-switch broadcast to a registered callback; broadcasts with
 * any other action are ignored.
 */
package com.norlabex.huopin.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 选择tab切换
 */
public class GoTabReceiver extends BroadcastReceiver {

    public static final String CHANGE_ACTION = "HUOIN_GO_ACTION";
    private ChangeTabCallback changeTabCallback;


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action,CHANGE_ACTION)){
            String message = intent.getStringExtra("message");
            // The callback is called without a check, so setChangeTabCallback must have been given
            // a non-null callback before a matching broadcast arrives.
            changeTabCallback.onChangeTabResult(message);
        }
    }

    public void setChangeTabCallback(ChangeTabCallback changeTabCallback) {
        // A null argument is ignored, so any earlier callback stays in place.
        if(null == changeTabCallback){
            return;
        }
        this.changeTabCallback = changeTabCallback;
    }

    public interface ChangeTabCallback {
        void onChangeTabResult(String message);
    }

}
