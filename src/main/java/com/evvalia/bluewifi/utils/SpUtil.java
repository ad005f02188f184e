/*
 * Wraps Android SharedPreferences for typed reads and writes, using the private file named by NAME
 * except for the socket timeout. Setters commit, so each write finishes before the call returns.
 * Getters fall back to "", 0, 0.0f, 0 or false when a key is absent. Beans are kept as JSON
 * strings under SpKey keys. Saving null stores an empty string, and reading an empty string gives
 * null, except for ad info. Login state is derived from the stored user's id.
 */
package com.evvalia.bluewifi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evvalia.bluewifi.bean.AppAdContentJsonBean;
import com.evvalia.bluewifi.bean.HuaweiAdListRespBean;
import com.evvalia.bluewifi.bean.UserInfoBean;

public class SpUtil {

    /**
     * Every accessor here except getHostSocketTimeout uses this file name. Changing it leaves
     * values saved under the old name unreadable.
     */
    private static final String NAME = "com.evvalia.wifi";//默认文件名

    //存储字符串
    public static void setStr(Context mContext, String key, String content) {
        SharedPreferences sp = mContext.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, content);
        editor.commit();
    }

    //读取字符串
    public static String getStr(Context mContext, String key) {
        return mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .getString(key, "");
    }

    //存储整型数字
    public static void setInt(Context mContext, String key, int content) {
        SharedPreferences sp = mContext.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, content);
        editor.commit();
    }

    //读取整型数字
    public static int getInt(Context mContext, String key) {
        return mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .getInt(key, 0);
    }

    //存储浮点数字
    public static void setFloat(Context mContext, String key, Float content) {
        SharedPreferences sp = mContext.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, content);
        editor.commit();
    }

    //读取浮点数字
    public static Float getFloat(Context mContext, String key) {
        return mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .getFloat(key, 0.0f);
    }

    //存储长整型数字
    public static void setLong(Context mContext, String key, long content) {
        SharedPreferences sp = mContext.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, content);
        editor.commit();
    }

    //读取长整型数字
    public static long getLong(Context mContext, String key) {
        return mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .getLong(key, 0);
    }

    //存储boolean值
    public static void setBool(Context mContext, String key, boolean content) {
        SharedPreferences sp = mContext.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, content);
        editor.commit();
    }

    //读取boolean值
    public static boolean getBool(Context mContext, String key) {
        return mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }


    //保存用户的信息
    public static void setUserInfoBean(Context mContext, UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            // Storing "" instead of removing the key still makes getUserInfoBean return null and
            // isLogin return false afterwards.
            setStr(mContext, SpKey.UserInfo, "");
        } else {
            String object = FastJsonUtil.convertObjectToJSON(userInfoBean);
            setStr(mContext, SpKey.UserInfo, object);
        }
    }

    //获取用户的信息对象
    public static UserInfoBean getUserInfoBean(Context mContext) {

        // Reads the stored string twice, once for the emptiness test and once to parse. A missing
        // or empty value gives null.
        return !TextUtils.isEmpty(getStr(mContext, SpKey.UserInfo)) ? FastJsonUtil.toBean(getStr(mContext, SpKey.UserInfo), UserInfoBean.class) : null;
    }

    //通过用户对象 返回 用户的id
    public static int getLoginUserId(Context mContext) {
        UserInfoBean userInfoBean = getUserInfoBean(mContext);
        if (userInfoBean != null) {
            return userInfoBean.getId();
        }
        // 0 doubles as "no user", so isLogin treats a stored user whose id is 0 as logged out.
        return 0;
    }

    //通过id 判断 用户是不是已经登录了  true  已经登录了  false 没有登录
    public static boolean isLogin(Context mContext) {

        // For example, with nothing saved under UserInfo, getStr gives "", getUserInfoBean gives
        // null, the id is 0, and this returns false.
        return getLoginUserId(mContext) != 0;
    }

    //获取广告信息
    public static AppAdContentJsonBean getAdsInfo(Context mContext) {
        // Unlike the other bean getters, a missing or empty value yields this new empty bean
        // instead of null.
        AppAdContentJsonBean appAdContentJsonBean = new AppAdContentJsonBean();
        return !TextUtils.isEmpty(getStr(mContext, SpKey.AdsInfo)) ? FastJsonUtil.toBean(getStr(mContext, SpKey.AdsInfo), AppAdContentJsonBean.class) : appAdContentJsonBean;
    }

    //保存是否已经同意隐私协议
    public static void setIsAgreeProtocl(Context mContext, boolean isAgree) {
        // Writes the same AgreeAPP key in the same file that getIsAgreeProtocol reads. Before any
        // write, that read gives false.
        mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(SpKey.AgreeAPP, isAgree).commit();
    }

    public static boolean getIsAgreeProtocol(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(SpKey.AgreeAPP, false);
    }

    public static void setHuaweiAdListRespBean(Context context, HuaweiAdListRespBean bean) {
        if (bean == null) {
            setStr(context, SpKey.HuaweiAdListRespBean, "");
        } else {
            String object = FastJsonUtil.convertObjectToJSON(bean);
            setStr(context, SpKey.HuaweiAdListRespBean, object);
        }
    }

    //华为广告bean
    public static HuaweiAdListRespBean getHuaweiAdListRespBean(Context mContext) {

        return !TextUtils.isEmpty(getStr(mContext, SpKey.HuaweiAdListRespBean)) ? FastJsonUtil.toBean(getStr(mContext, SpKey.HuaweiAdListRespBean), HuaweiAdListRespBean.class) : null;
    }

    public static int getHostSocketTimeout(Context mContext) {
        // Reads the app's default preferences, not NAME, so setStr with HOST_SOCKET_TIMEOUT does
        // not change the value used here.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The timeout is stored as a string and parsed here. A missing key yields the default
        // string.
        String timeoutStr = preferences.getString(SpKey.HOST_SOCKET_TIMEOUT, ApiConstantParam.DEFAULT_HOST_SOCKET_TIMEOUT);
        // An empty stored value also falls back to the default. Any other non-numeric text makes
        // parseInt throw NumberFormatException.
        if (timeoutStr.isEmpty())
            return Integer.parseInt(ApiConstantParam.DEFAULT_HOST_SOCKET_TIMEOUT);
        return Integer.parseInt(timeoutStr);
    }


}
