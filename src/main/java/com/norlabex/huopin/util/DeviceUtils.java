/*
 * Converts dp to pixels.
 */
package com.norlabex.huopin.util;

import android.content.Context;

public class DeviceUtils {

    public static float dpToPixel(Context context, float dp) {
        // For example 16 dp at density 3.0 gives 48.0; the result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
