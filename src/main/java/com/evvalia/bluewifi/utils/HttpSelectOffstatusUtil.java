/*
 * Asks the server, through HttpUtil, whether an off status applies to this app's package, channel
 * and version code, then hides or shows the caller's views to match. The request carries the
 * package name, channel name and version code. The callback parses the response into a
 * PackageOffRespBean and sets each view in the list to GONE when offstatus is "1", VISIBLE
 * otherwise.
 */
package com.evvalia.bluewifi.utils;

import android.app.Activity;
import android.view.View;

import com.evvalia.bluewifi.bean.PackageOffReqBean;
import com.evvalia.bluewifi.bean.PackageOffRespBean;
import com.evvalia.bluewifi.http.HttpUtil;
import com.evvalia.bluewifi.http.RequestCallBack;

import java.util.List;

import org.xutils.x;

public class HttpSelectOffstatusUtil {
    public void getSelectOffstatus(Activity activity, final List<View> viewList) {
        PackageOffReqBean reqBean = new PackageOffReqBean();
        reqBean.setPname(x.app().getPackageName());
        reqBean.setCname(MethodUtil.getChannelName(activity));
        reqBean.setVersionCode(MethodUtil.getVersionCode(activity));

        final HttpUtil httpUtil = new HttpUtil(null, ApiConstantParam.PackageOff_SelectOffstatus, reqBean);
        httpUtil.setReqShowAlertNotBaseActivity(false);
        httpUtil.sendPost(new RequestCallBack<String>(httpUtil) {

            @Override
            public void onMySuccess(String result) {
                // The bean is parsed from dataContent, not from the result argument.
                PackageOffRespBean packageOffRespBean = FastJsonUtil.toBean(dataContent, PackageOffRespBean.class);

                // offstatus is compared as the string "1". A null bean, or any other value such as
                // "0", leaves the views visible.
                if (packageOffRespBean != null && packageOffRespBean.getOffstatus().equals(String.valueOf(1))) {
                    for (View view : viewList) {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    for (View view : viewList) {
                        view.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }
}
