package com.evvalia.bluewifi.http;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvalia.bluewifi.activity.BaseFragmentActivity;
import com.evvalia.bluewifi.dialog.AAShowDialog;

import org.xutils.common.Callback;

/**
 * Reply {"code","message","data"}: code 200 puts data as text in dataContent and calls
 * onMySuccess with the raw reply; any other code, or a network error, shows the message.
 */
public abstract class RequestCallBack<T> implements Callback.CommonCallback<String> {

    public String dataContent;//返回的data内容：对象/数组为JSON文本，字符串为其本身，数字为十进制文本
    private final Activity activity;
    private final HttpUtil httpUtil;

    public RequestCallBack(HttpUtil httpUtil) {
        this(null, httpUtil);
    }

    public RequestCallBack(Activity activity, HttpUtil httpUtil) {
        this.activity = activity != null ? activity : httpUtil.activity;
        this.httpUtil = httpUtil;
    }

    //请求成功(code 200)
    public abstract void onMySuccess(T result);

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(String result) {
        JSONObject json = JSON.parseObject(result);
        if (json.getIntValue("code") == 200) {
            dataContent = json.getString("data");
            onMySuccess((T) result);
        } else {
            showMsg(json.getString("message"));
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        showMsg("网络请求失败");
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    //弹框提示：BaseFragmentActivity 看 reqShowAlert，其他界面看 reqShowAlertNotBaseActivity，没有界面不提示
    private void showMsg(String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean show = activity instanceof BaseFragmentActivity
                ? ((BaseFragmentActivity) activity).reqShowAlert
                : httpUtil.reqShowAlertNotBaseActivity;
        if (show) {
            AAShowDialog.showAlert(true, activity, msg);
        }
    }
}
