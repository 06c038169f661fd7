/*
 * Callback for reloading a page of data, given page number and page size as strings.
 */
package com.norlabex.huopin.listener;

public interface OnCustomRefreshListener {
    /**
     * 如果有需要，实现该方法进行刷新数据
     */
    void onRefreshData(String pageNo, String pageSize);
}
