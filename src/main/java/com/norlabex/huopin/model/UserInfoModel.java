/*
 * Runs a login for a user name and password and reports failures back to the
 * OnUserInfoDataReturnListener given to the constructor. loginUser starts two requests in turn:
 * one through HttpResultBack with an HttpTaskListener, and one through HttpHelper with a
 * StringCallback. Failure paths from either request forward the message to that listener.
 */
package com.norlabex.huopin.model;

import android.content.Context;
import android.widget.Toast;

import com.norlabex.huopin.bean.LoginBean;
import com.norlabex.huopin.net.HttpHelper;
import com.norlabex.huopin.net.HttpResultBack;
import com.norlabex.huopin.net.HttpTaskListener;
import com.norlabex.huopin.net.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UserInfoModel implements IUserInfoModel {

    /**
     * Both request callbacks call this listener without a null check, so the constructor must be
     * given a non-null listener.
     */
    private OnUserInfoDataReturnListener mDataReturnListener;

    public UserInfoModel(OnUserInfoDataReturnListener mDataReturnListener) {
        this.mDataReturnListener = mDataReturnListener;
    }

    public interface OnUserInfoDataReturnListener {
        public void returnLoginUserResult(LoginBean loginBean);

        public void returnFailResult(String msg);

    }

    /**
     * Replaced with a new empty list on every loginUser call.
     */
    private List<String> datas;

    @Override
    public void loginUser(final Context mContext, String userName, String password) {

        datas = new ArrayList<>();

        HttpResultBack.LoginUserMethod(mContext, userName, password, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean isSuccess, String result, String url) {
            }

            @Override
            public void onFail(boolean isSuccess, String msg) {
                // The listener is told first, then the message is shown as a short Toast; mContext
                // is final so the anonymous callback can capture it.
                mDataReturnListener.returnFailResult(msg);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onJurisdictionFail(boolean isSuccess, String msg) {
                mDataReturnListener.returnFailResult(msg);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void NotNet() {

            }
        });

        HttpHelper.login(userName, password, new StringCallback() {
            @Override
            public void onFail(@NotNull String message) {
                // Failures from the HttpHelper login use the same returnFailResult method as the
                // HttpTaskListener failures, so both paths reach the listener in the same way.
                mDataReturnListener.returnFailResult(message);
            }

            @Override
            public void onResponse(@NotNull String response) {

            }
        });

    }

}
