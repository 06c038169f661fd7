/*
 * Sets up process-wide services when the app starts: it registers an activity lifecycle callback,
 * stores the running instance in a static field, hands the application context to AppContext, then
 * starts Bugly crash reporting, xUtils, WeChat registration and the Baidu map SDK, in that order.
 */
package com.norlabex.huopin.application;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.norlabex.huopin.base.ActivityLifeCallBack;
import com.norlabex.huopin.util.AppContext;
import com.norlabex.huopin.util.WeChatUtil;
import com.tencent.bugly.crashreport.CrashReport;

import org.xutils.x;

public class BaseApplication extends Application{
    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static BaseApplication mAppContext;


    @Override
    public void onCreate() {
        super.onCreate();



        registerActivityLifecycleCallbacks(new ActivityLifeCallBack());

        mAppContext=this;
        AppContext.getInstance().init(getApplicationContext());

        //初始化异常记录bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        //初始化xutils
        x.Ext.init(this);
        x.Ext.setDebug(false); // 关闭debug日志


        //注册微信
        WeChatUtil.register(getApplicationContext());

        //百度地图
        SDKInitializer.initialize(getApplicationContext());

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before onCreate runs, so classes in secondary dex files can load
        // by then.
        MultiDex.install(base);
    }

}
