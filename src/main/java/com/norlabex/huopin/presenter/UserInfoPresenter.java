/*
 * Relays a login request from the view to a UserInfoModel and hands the model's success or failure
 * result back to that same view.
 */
package com.norlabex.huopin.presenter;

import android.content.Context;

import com.norlabex.huopin.bean.LoginBean;
import com.norlabex.huopin.iview.IUserLoginView;
import com.norlabex.huopin.model.IUserInfoModel;
import com.norlabex.huopin.model.UserInfoModel;

public class UserInfoPresenter implements UserInfoModel.OnUserInfoDataReturnListener {
    private IUserInfoModel mUserInfoModel;
    private IUserLoginView mLoginView;

    public UserInfoPresenter(IUserLoginView loginView) {
        this.mLoginView = loginView;
        // The model receives this presenter as its result listener, so its answers come back
        // through the two overrides below.
        this.mUserInfoModel = new UserInfoModel(this);
    }

    public void requestLoginUserResult(Context mContext, String userName, String password) {
        mUserInfoModel.loginUser(mContext, userName, password);
    }

    @Override
    public void returnLoginUserResult(LoginBean mLoginBean) {
        mLoginView.getLoginBean(mLoginBean);
    }

    @Override
    public void returnFailResult(String mFailResult) {
        mLoginView.getLoginUserFailResult(mFailResult);
    }
}
