/*
 * Lists the seven states a refresh view can be in.
 */
package com.norlabex.huopin.refreshView;

/**
 * RefreshView状态值(枚举类)
 */
public enum XRefreshViewState {
    STATE_READY, STATE_REFRESHING, STATE_NORMAL, STATE_LOADING, STATE_COMPLETE, STATE_FINISHED,STATE_RELEASE_TO_LOADMORE
}
