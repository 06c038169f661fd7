/*
 * Model contract for logging a user in with a name and password, given a Context.
 */
package com.norlabex.huopin.model;

import android.content.Context;

public interface IUserInfoModel {
    void loginUser(Context mContext, String userName, String password);

}
