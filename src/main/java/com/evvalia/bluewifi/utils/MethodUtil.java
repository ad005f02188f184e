package com.evvalia.bluewifi.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MethodUtil {

    //获取版本名，读取失败返回""
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取版本号，读取失败返回0
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //获取渠道名(meta-data UMENG_CHANNEL)，没有时返回默认渠道
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                String channel = info.metaData.getString("UMENG_CHANNEL");
                if (!StringUtil.isEmpty(channel)) {
                    return channel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SpKey.CHNAME_DEFAULT;
    }
}
