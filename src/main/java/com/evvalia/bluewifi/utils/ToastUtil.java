package com.evvalia.bluewifi.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    //短时间Toast提示
    public static void toastShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
