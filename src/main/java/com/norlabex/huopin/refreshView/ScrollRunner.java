/*
 * Abstract Runnable base for scroll tasks, carrying a public stop-load-more flag.
 */
package com.norlabex.huopin.refreshView;

public abstract class  ScrollRunner implements Runnable{
    //是否停止加载更多
    public boolean isStopLoadMore = false;
}
