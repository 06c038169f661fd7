/*
 * Callbacks through which a login screen receives the login result or a failure message.
 */
package com.norlabex.huopin.iview;

import com.norlabex.huopin.bean.LoginBean;

public interface IUserLoginView {

    public void getLoginBean(LoginBean loginBean);

    public void getLoginUserFailResult(String msg);

}
