/*
 * Callback contract for an HTTP call, with one method per outcome: success with body and URL,
 * failure, permission-type failure, and no network.
 */
package com.norlabex.huopin.net;

public interface HttpTaskListener {

    /**
     *
     * 链接网络成功的回调方法,在onSuccess里面注入相应的数据
     */
    void onSuccess(boolean isSuccess, String entity, String url);

    /**
     * 链接网络失败的回调方法
     */
    void onFail(boolean isSuccess, String msg);

    /**
     * 链接网络失败的回调方法---可以处理其他问题,例如权限等。
     */
    void onJurisdictionFail(boolean isSuccess, String msg);

    /**
     * 没有网络的回调方法
     */
    void NotNet();

}
