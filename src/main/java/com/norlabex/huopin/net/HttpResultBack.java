/*
 * Deprecated login helper that builds request parameters and hands them to
 * HttpRequestMethod.doPost, so its listener callbacks come from there.
 */
package com.norlabex.huopin.net;

import android.content.Context;

import org.xutils.http.RequestParams;

@Deprecated
public class HttpResultBack {

    public static void LoginUserMethod(Context mContext, String userName, String password, HttpTaskListener listener) {
        String url = "";
        RequestParams params = new RequestParams();
        HttpRequestMethod.doPost(mContext, url, params, listener);
    }

}
