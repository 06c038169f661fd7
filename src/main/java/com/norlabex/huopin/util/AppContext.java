package com.norlabex.huopin.util;

import android.content.Context;

/**
 * Holds the application Context for code that has none of its own (toasts, refresh headers,
 * image loads); BaseApplication calls init at start.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private static Context sContext;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
