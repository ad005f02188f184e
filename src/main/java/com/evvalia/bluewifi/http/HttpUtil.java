package com.evvalia.bluewifi.http;

import android.app.Activity;

import com.evvalia.bluewifi.BaseApplication;
import com.evvalia.bluewifi.utils.ApiConstantParam;
import com.evvalia.bluewifi.utils.FastJsonUtil;
import com.evvalia.bluewifi.utils.SpUtil;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.nio.charset.StandardCharsets;
import javax.net.ssl.HttpsURLConnection;
import java.security.MessageDigest;

/**
 * 网络请求，经 HTTPS，证书按系统的信任库校验. GET sends the bare url; POST sends the form fields
 * version, platform, timestamp, paramjson (the bean as JSON, "{}" for none) and sign, plus userId
 * for calls that need login.
 */
public class HttpUtil {

    Activity activity;//发起请求的界面，可为null
    boolean reqShowAlertNotBaseActivity = true;//非BaseFragmentActivity界面请求失败时是否弹框
    private final RequestParams params;

    //GET请求
    public HttpUtil(String url) {
        params = newParams(url);
    }

    //POST请求，不需要登录
    public HttpUtil(Activity activity, String url, Object bean) {
        this(activity, url, bean, false);
    }

    //POST请求，needLogin为true时带上登录用户id
    public HttpUtil(Activity activity, String url, Object bean, boolean needLogin) {
        this.activity = activity;
        params = newParams(url);
        String version = BaseApplication.MyVersionName;
        String platform = "android";
        String timestamp = String.valueOf(System.currentTimeMillis());
        String paramjson = bean == null ? "{}" : FastJsonUtil.convertObjectToJSON(bean);
        params.addBodyParameter(ApiConstantParam.VERSION_KEY, version);
        params.addBodyParameter(ApiConstantParam.PLATFORM_KEY, platform);
        params.addBodyParameter(ApiConstantParam.TIMESTAMP_KEY, timestamp);
        params.addBodyParameter(ApiConstantParam.PARAM_KEY, paramjson);
        params.addBodyParameter(ApiConstantParam.SIGN_KEY, md5(version + platform + timestamp + paramjson + ApiConstantParam.API_SECRET_KEY));
        if (needLogin) {
            params.addBodyParameter("userId", String.valueOf(SpUtil.getLoginUserId(x.app())));
        }
    }

    //校验证书的请求参数，不用 xUtils 默认的全部信任
    private static RequestParams newParams(String url) {
        RequestParams params = new RequestParams(url);
        params.setSslSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        return params;
    }

    public void setReqShowAlertNotBaseActivity(boolean reqShowAlertNotBaseActivity) {
        this.reqShowAlertNotBaseActivity = reqShowAlertNotBaseActivity;
    }

    public void sendGet(RequestCallBack<?> callBack) {
        x.http().get(params, callBack);
    }

    public void sendPost(RequestCallBack<?> callBack) {
        x.http().post(params, callBack);
    }

    //小写十六进制MD5
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
