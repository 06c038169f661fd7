/*
 * Subclasses SmartRefreshLayout with just the two view constructors, so layouts can inflate it by
 * this name; all refresh behaviour is inherited unchanged.
 */
package com.norlabex.huopin.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh / load-more container; util.RefreshHelper sets it up.
 */
public class CustomRefreshLayout extends SmartRefreshLayout {

    public CustomRefreshLayout(Context context) {
        super(context);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
