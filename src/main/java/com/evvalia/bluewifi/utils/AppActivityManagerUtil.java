package com.evvalia.bluewifi.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 打开的Activity栈 (BaseFragmentActivity 在 onCreate 加入, onDestroy 移除)
 */
public class AppActivityManagerUtil {

    private static AppActivityManagerUtil instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppActivityManagerUtil() {
    }

    public static synchronized AppActivityManagerUtil getInstance() {
        if (instance == null) {
            instance = new AppActivityManagerUtil();
        }
        return instance;
    }

    //添加Activity
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    //移除并结束Activity
    public void killActivity(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    //退出应用: 结束所有Activity
    public void AppExit(Context context) {
        // Copy first: each finish leads to killActivity, which edits the stack.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
        // Activities outside the stack (e.g. WifiSearchActivity) below the caller in its task.
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }
}
