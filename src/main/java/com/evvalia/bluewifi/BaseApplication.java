/*
 * Sets up process-wide state when the app starts: it caches the installed version name,
 * initializes xUtils with debug logging off, keeps the application context for static access, and
 * configures Umeng analytics to capture uncaught exceptions.
 */
package com.evvalia.bluewifi;

import android.app.Application;
import android.content.Context;

import com.evvalia.bluewifi.utils.MethodUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.xutils.x;

public class BaseApplication extends Application {


    public static String MyVersionName = "0";
    private static Context appContext;


    /**
     * 获取App上下文
     */
    public static Context getAppContext() {
        // Returns null if called before onCreate has run, because appContext is only assigned
        // there.
        return appContext;
    }


    @Override
    public void onCreate() {
        super.onCreate();


        MyVersionName = MethodUtil.getVersionName(this);
        x.Ext.init(this);
        x.Ext.setDebug(false); // 输出调试日志

        appContext = this;


        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

}
