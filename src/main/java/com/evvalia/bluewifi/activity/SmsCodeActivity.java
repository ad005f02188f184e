/*
 * Logs the user in with the SMS code sent to the phone number passed in the intent. When every
 * cell of the VerifyEditText is filled, the code goes straight to the login request, and a
 * successful reply stores the UserInfoBean through SpUtil, reports the app identity, opens
 * WifiSearchActivity and closes this screen. Alongside, a Runnable posted on handler counts the
 * 60-second resend label down once per second, and onDestroy removes it.
 */
package com.evvalia.bluewifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.bean.LoginTelphoneReqBean;
import com.evvalia.bluewifi.bean.PackageOffReqBean;
import com.evvalia.bluewifi.bean.UserInfoBean;
import com.evvalia.bluewifi.http.HttpUtil;
import com.evvalia.bluewifi.http.RequestCallBack;
import com.evvalia.bluewifi.utils.ApiConstantParam;
import com.evvalia.bluewifi.utils.FastJsonUtil;
import com.evvalia.bluewifi.utils.MethodUtil;
import com.evvalia.bluewifi.utils.SpUtil;
import com.evvalia.bluewifi.utils.StringUtil;
import com.evvalia.bluewifi.widget.VerifyEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_sms_code)
public class SmsCodeActivity extends BaseFragmentActivity {
    private String telPhone;
    @ViewInject(R.id.telphone_textView)
    private TextView telphone_textView;

    @ViewInject(R.id.smscode_editText)
    private VerifyEditText smscode_editText;

    /**
     * Countdown step, created in initData and reposted on handler until DelayTime is reached.
     */
    private Runnable runnable;
    private final int DelayTime = 60;//秒数
    /**
     * Seconds elapsed since the countdown started; the label shows DelayTime minus this value.
     */
    private int currentTime = 0;//秒数
    @ViewInject(R.id.lefttime_textView)
    private TextView lefttime_textView;

    /**
     * Handler的处理
     */
    Handler handler = new Handler(new Handler.Callback() {
        // Returning false lets messages fall through to the Handler's own handling; only posted
        // Runnables are used here.
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        mTitleBar.getTitle().setText(R.string.title_sms);

        telPhone = getIntent().getStringExtra("telPhone");
        telphone_textView.setText("短信验证码已发送至 " + telPhone);
        lefttime_textView.setText( DelayTime + "s 后重新发送");
    }

    @Override
    public void initListener() {
        // The listener gets the full entered code once the last cell is filled, with no separate
        // confirm button.
        smscode_editText.setInputCompleteListener(new VerifyEditText.inputCompleteListener() {
            @Override
            public void inputComplete(VerifyEditText editText, String string) {
                //登录
                loginTelPhoneAndCode(string);
            }
        });
    }

    @Override
    public void initData() {
        runnable = new Runnable() {
            public void run() {
                // After the first tick the label reads 59s; at the 60th tick it reads 0s and the
                // runnable is not posted again.
                currentTime++;

                lefttime_textView.setText("" + (DelayTime - currentTime) +"s 后重新发送");

                // 未达到时间，重复计数
                if (currentTime < DelayTime) {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // The first tick runs one second after initData, so the initial 60s label stays up for a
        // full second.
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void reqData() {

    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops the countdown from updating views after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void loginTelPhoneAndCode(String smsCode){
        // Both the phone number from the intent and the entered code must be non-empty before a
        // request is sent.
        if (StringUtil.isEmpty(telPhone) || StringUtil.isEmpty(smsCode)){
            toastShow("手机号验证码必须填写必须填写");
        }else {
            LoginTelphoneReqBean reqBean = new LoginTelphoneReqBean();
            // Spaces are removed from the number, so "12 34 56" is sent as "123456".
            reqBean.setTelphone(telPhone.trim().replace(" ", ""));
            reqBean.setCode(smsCode);
            reqBean.setPname(x.app().getPackageName());
            reqBean.setCname(MethodUtil.getChannelName(this));
            reqBean.setVersionCode(MethodUtil.getVersionCode(this));
            reqBean.setVersionName(MethodUtil.getVersionName(this));

            HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.User_LoginTelphone, reqBean);
            httpUtil.sendPost(new RequestCallBack<String>(myActivity, httpUtil) {
                @Override
                public void onMySuccess(String jsonStringBean) {
                    UserInfoBean userInfoBean = FastJsonUtil.toBean(dataContent, UserInfoBean.class);
                    SpUtil.setUserInfoBean(myActivity, userInfoBean);

                    // The app-info report runs as its own request; this screen opens the search
                    // screen and finishes without waiting for it.
                    userAddAppInfo();
                    animStartActivity(new Intent(myActivity, WifiSearchActivity.class));
                    finish();
                }
            });
        }
    }

    private void userAddAppInfo(){
        PackageOffReqBean reqBean = new PackageOffReqBean();
        reqBean.setPname(x.app().getPackageName());
        reqBean.setCname(MethodUtil.getChannelName(this));
        reqBean.setVersionCode(MethodUtil.getVersionCode(this));
        reqBean.setVersionName(MethodUtil.getVersionName(this));

        // Sends the same package, channel and version fields as the login request, this time to
        // the add-app-info endpoint.
        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.User_AddAppInfo, reqBean, true);
        httpUtil.sendPost(new RequestCallBack<String>(myActivity, httpUtil) {
            @Override
            public void onMySuccess(String jsonStringBean) {
                // The login reply has already opened the main screen and closed this one.
            }
        });
    }
}
