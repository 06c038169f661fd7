/*
 * Only the created and destroyed callbacks do work. Each activity is added to the
 * ActivityManagerUtil singleton when it is created and removed when it is destroyed, so the list
 * holds exactly the activities between those two events.
 */
package com.norlabex.huopin.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.norlabex.huopin.util.ActivityManagerUtil;

/**
 * Registered by BaseApplication: keeps ActivityManagerUtil's list of open activities, from
 * creation to destruction, so finishAllActivity() can close them all.
 */
public class ActivityLifeCallBack implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityManagerUtil.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityManagerUtil.getInstance().removeActivity(activity);
    }

    /**
     * The other lifecycle events leave the list untouched.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
