/*
 * Callback that receives the index of the newly selected page.
 */
package com.norlabex.huopin.listener;

public interface OnPageSelectedListener {
    /**
     * ViewPager页面切换监听
     */
    void onSelected(int position);
}
