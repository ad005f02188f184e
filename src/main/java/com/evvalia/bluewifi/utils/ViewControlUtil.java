package com.evvalia.bluewifi.utils;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 控件查找与取值; "empty" has StringUtil.isEmpty's meaning (null or only whitespace).
 */
public class ViewControlUtil {

    public static EditText getEt(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static TextView getTv(Activity activity, int id) {
        return activity.findViewById(id);
    }

    //获取EditText文字
    public static String getStrFrEdit(Activity activity, int id) {
        return getEt(activity, id).getText().toString();
    }

    //获取TextView文字
    public static String getStrFrTv(Activity activity, int id) {
        return getTv(activity, id).getText().toString();
    }

    public static boolean isEditEmpty(Activity activity, int id) {
        return StringUtil.isEmpty(getStrFrEdit(activity, id));
    }

    public static boolean isTvEmpty(Activity activity, int id) {
        return StringUtil.isEmpty(getStrFrTv(activity, id));
    }
}
