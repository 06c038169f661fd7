package com.norlabex.huopin.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, in start order, as base.ActivityLifeCallBack reports them.
 */
public class ActivityManagerUtil {
    private static final ActivityManagerUtil INSTANCE = new ActivityManagerUtil();
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManagerUtil getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every open activity, the caller included; one started afterwards is kept.
     */
    public void finishAllActivity() {
        List<Activity> open = new ArrayList<>(mActivities);
        mActivities.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) activity.finish();
        }
    }
}
