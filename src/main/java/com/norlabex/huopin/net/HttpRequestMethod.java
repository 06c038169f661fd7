/*
 * Gates POST calls on network availability: without a connection, each method calls the listener's
 * NotNet on the caller's thread and does nothing else. With a connection, doPostHead adds a
 * "token" header only when the token is neither null nor empty.
 */
package com.norlabex.huopin.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norlabex.huopin.util.CommonToolUtils;

import org.xutils.http.RequestParams;

public class HttpRequestMethod {
    /**
     * Both methods are static synchronized, so they lock the class and calls from different
     * threads run one at a time.
     */
    public synchronized static void doPost(Context mContext, String url,
                                           RequestParams params, HttpTaskListener listener) {
        if (CommonToolUtils.isNetworkAvalible(mContext)) {
            Log.i("http", "URL:" + url);
        } else {
            listener.NotNet();
        }
    }

    public synchronized static void doPostHead(Context mContext, String url,
                                               RequestParams params, String token, HttpTaskListener listener) {
        if (CommonToolUtils.isNetworkAvalible(mContext)) {
            if (!TextUtils.isEmpty(token)) {
                params.addHeader("token", token);
            }
        } else {
            listener.NotNet();
        }
    }
}
