/*
 * Reads the screen width from the Context's display metrics.
 */
package com.norlabex.huopin.util;

import android.content.Context;

public class DimensionUtil {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWith(Context context) {
        // Read afresh on each call, not cached.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
