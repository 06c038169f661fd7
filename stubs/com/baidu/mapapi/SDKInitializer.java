// Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve: the SDK
// start-up. The stand-in map has no key check or native library to load, so there is nothing to do.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
