/*
 * Delivers the "code" extra of a login broadcast to a registered WXCallback, ignoring broadcasts
 * with other actions.
 */
package com.norlabex.huopin.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 微信登录回调
 */
public class WXCallbackReceiver extends BroadcastReceiver {

    public static final String WX_LOGIN_ACTION = "NANNY_WX_LOGIN_ACTION";
    private WXCallback wxCallback;


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action,WX_LOGIN_ACTION)){
            String code = intent.getStringExtra("code");
            // The callback is called unchecked, so one must be set first; if the extra is missing,
            // the callback gets null.
            wxCallback.loginResult(code);
        }
    }

    public void setWxCallback(WXCallback wxCallback) {
        // A null callback is dropped and the earlier one kept.
        if(null == wxCallback){
            return;
        }
        this.wxCallback = wxCallback;
    }

    public interface WXCallback {
        void loginResult(String code);
    }

}
