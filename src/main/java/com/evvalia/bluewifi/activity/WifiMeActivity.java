/*
 * 我的页面: shows the signed-in user's phone, id, membership end time and membership type, and links
 * to payment, search history, feedback and settings. onCreate calls reqData after super, which
 * fetches user info from the server and passes line1 to line3 to HttpSelectOffstatusUtil, which
 * decides whether they are shown. initView first fills the views from the bean cached in SpUtil
 * when logged in. A successful fetch saves the new bean to SpUtil before showing it, so the cache
 * and the screen hold the same data. setClick routes taps from the annotated views to their
 * activities.
 */
package com.evvalia.bluewifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.bean.UserInfoBean;
import com.evvalia.bluewifi.http.HttpUtil;
import com.evvalia.bluewifi.http.RequestCallBack;
import com.evvalia.bluewifi.utils.ApiConstantParam;
import com.evvalia.bluewifi.utils.FastJsonUtil;
import com.evvalia.bluewifi.utils.HttpSelectOffstatusUtil;
import com.evvalia.bluewifi.utils.SpUtil;
import com.evvalia.bluewifi.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我一的页面
 */
@ContentView(R.layout.activity_wifi_me)
public class WifiMeActivity extends BaseFragmentActivity {

    @ViewInject(R.id.phone_textview)
    TextView phone_textview;
    @ViewInject(R.id.vipEndTime_textView)
    TextView vipEndTime_textView;

    @ViewInject(R.id.udid_textView)
    TextView udid_textView;

    @ViewInject(R.id.vipType_textView)
    TextView vipType_textView;

    @ViewInject(R.id.line1)
    ConstraintLayout line1;
    @ViewInject(R.id.line2)
    ConstraintLayout line2;
    @ViewInject(R.id.line3)
    ConstraintLayout line3;
    @ViewInject(R.id.line4)
    ConstraintLayout line4;
    @ViewInject(R.id.line5)
    ConstraintLayout line5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    /**
     * line3 opens payment, line4 the search records, line5 feedback and lin_action settings; an id
     * with no case falls out of the switch without doing anything.
     */
    @Event({R.id.lin_action, R.id.vipType_textView, R.id.line3, R.id.line4, R.id.line5})
    private void setClick(View v) {
        switch (v.getId()) {
            case R.id.line3:
                animStartActivity(new Intent(this, PayActivity.class));
                break;
            case R.id.line4:
                animStartActivity(new Intent(this, MyWifiSearchRecordActivity.class));
                break;
            case R.id.line5:
                animStartActivity(new Intent(this, FeedbackInfoActivity.class));
                break;
            case R.id.lin_action:
                animStartActivity(new Intent(this, SettingMainActivity.class));
                break;
        }
    }


    @Override
    public void initView() {
        if (SpUtil.isLogin(this)) {
            UserInfoBean userInfoBean = SpUtil.getUserInfoBean(this);
            setViewData(userInfoBean);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void reqData() {
        reqUserInfo();
        //控制页面view显示 与否
        viewVisiableControl();
    }

    @Override
    public void initListener() {

    }

    private void setViewData(UserInfoBean userInfoBean) {
        phone_textview.setText(userInfoBean.getTelphone());
        // Concatenating with "" hands setText a String; if the udid is numeric, passing it
        // directly would pick the resource-id overload of setText instead.
        udid_textView.setText(userInfoBean.getUdid()+"");

        // An empty end time means no membership has been bought, so a fixed 未开通特权会员 text is shown
        // instead of a date.
        if (!StringUtil.isEmpty(userInfoBean.getVipEndtime())){
            vipEndTime_textView.setText(userInfoBean.getVipEndtime());
        }else{
            vipEndTime_textView.setText("未开通特权会员");
        }

        //vipFlag 3 为年费会员
        if(userInfoBean.getVipFlag().equals("3")){
            vipType_textView.setText("年费特权会员");
        }else{
            vipType_textView.setText("普通会员");
        }
    }

    /**
     * 用户基本信息
     */
    private void reqUserInfo() {
        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.User_Get, null, true);
        httpUtil.setReqShowAlertNotBaseActivity(false);
        this.reqShowAlert = false;
        httpUtil.sendPost(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String response) {
                // The parsed payload comes from the callback's dataContent field, not from the raw
                // response argument.
                UserInfoBean userInfoBean = FastJsonUtil.toBean(dataContent, UserInfoBean.class);
                // Saving before display means the next initView shows this fresh data even before
                // a new fetch returns.
                SpUtil.setUserInfoBean(WifiMeActivity.this, userInfoBean);
                setViewData(userInfoBean);
            }
        });
    }

    /**
     * 控制购买会员等view 显示与否
     */
    private void viewVisiableControl() {
        // Only line1 to line3 are handed over; line4 and line5 keep the visibility set in the
        // layout.
        List<View> views = new ArrayList<>();
        views.add(line1);
        views.add(line2);
        views.add(line3);

        this.reqShowAlert = false;
        HttpSelectOffstatusUtil httpSelectOffstatusUtil = new HttpSelectOffstatusUtil();
        httpSelectOffstatusUtil.getSelectOffstatus(this, views);

    }

}
