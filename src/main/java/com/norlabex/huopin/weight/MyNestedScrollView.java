/*
 * Forwards every scroll change of the NestedScrollView to one Callbacks listener, with the new and
 * old horizontal and vertical offsets in pixels.
 */
package com.norlabex.huopin.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that reports each scroll position change to its Callbacks.
 */
public class MyNestedScrollView extends NestedScrollView {
    private Callbacks mCallbacks;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, so the view's own scroll handling is done before the listener
        // hears of it; with no listener nothing more happens.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) mCallbacks.onScrollChanged(l, t, oldl, oldt);
    }

    public interface Callbacks {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
