/*
 * Runs the settings screen: exiting the app, clearing the stored login, opening the feedback and
 * policy pages, and checking for a newer version. On creation, getLastVersion posts the app
 * identity and caches the server's reply in packageOffRespBean. Its version code is compared with
 * the installed one to show or hide the new-version marker. The version row later reuses that
 * cached reply to offer the download link, so before the reply arrives, tapping it reports the app
 * as up to date. Exiting and clearing the login each ask for confirmation in an AAMyAlertDialog
 * first.
 */
package com.evvalia.bluewifi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.bean.PackageOffReqBean;
import com.evvalia.bluewifi.bean.PackageOffRespBean;
import com.evvalia.bluewifi.dialog.AAMyAlertDialog;
import com.evvalia.bluewifi.http.HttpUtil;
import com.evvalia.bluewifi.http.RequestCallBack;
import com.evvalia.bluewifi.utils.ApiConstantParam;
import com.evvalia.bluewifi.utils.AppActivityManagerUtil;
import com.evvalia.bluewifi.utils.FastJsonUtil;
import com.evvalia.bluewifi.utils.MethodUtil;
import com.evvalia.bluewifi.utils.SpUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_setting_main)
public class SettingMainActivity extends BaseFragmentActivity {
    private String TAG = "SettingMainActivity: ";

    @ViewInject(R.id.title1_textView)
    private TextView title1_textView;//标题
    @ViewInject(R.id.cancle_textView)
    private TextView cancle_textView;//注销
    @ViewInject(R.id.logout_textView)
    private TextView logout_textView;//退出

    @ViewInject(R.id.feedback_constrain)
    private ConstraintLayout feedback_constrain;//意见反馈
    @ViewInject(R.id.userPolicy_constrain)
    private ConstraintLayout userPolicy_constrain;//用户协议
    @ViewInject(R.id.privacyPolicy_constrain)
    private ConstraintLayout privacyPolicy_constrain;//隐私政策
    @ViewInject(R.id.aboutUs_constrain)
    private ConstraintLayout aboutUs_constrain;//关于我们
    @ViewInject(R.id.cacheSize_constrain)
    private ConstraintLayout cacheSize_constrain;//清理缓存
    @ViewInject(R.id.version_constraint)
    private ConstraintLayout version_constraint;//版本
    @ViewInject(R.id.version_textView)
    private TextView version_textView;
    @ViewInject(R.id.newVersion_textView)
    private TextView newVersion_textView;

    /**
     * Latest-version reply cached by getLastVersion; it stays null until a reply parses, and
     * gotoApkUrl treats null the same as being up to date.
     */
    private PackageOffRespBean packageOffRespBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        // mTitleBar is inherited from BaseFragmentActivity; the row below shows the installed
        // version name.
        mTitleBar.getTitle().setText(R.string.title_setting);
        version_textView.setText("当前版本：" + MethodUtil.getVersionName(this));
        // The marker stays hidden until getLastVersion finds a newer server version code.
        newVersion_textView.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void reqData() {
        getLastVersion();
    }

    @Event({
            R.id.logout_textView,R.id.cancle_textView,
            R.id.feedback_constrain,R.id.userPolicy_constrain,R.id.privacyPolicy_constrain,
            R.id.aboutUs_constrain,R.id.version_constraint
    })
    private void setClick(View view) {
        switch (view.getId()) {
            case R.id.logout_textView:
                logout();
                break;
            case R.id.cancle_textView:
                cancle();
                break;
            case R.id.feedback_constrain:
                animStartActivity(FeedbackInfoActivity.class);
                break;
            case R.id.userPolicy_constrain:
                // The intent declared in this case is in scope for the whole switch, so the next
                // two cases reassign it rather than declaring their own.
                Intent intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("mytitle", "用户协议");
                intent.putExtra("bundleData", ApiConstantParam.Html_AppUserPolicyHtml);
                animStartActivity(intent);
                break;
            case R.id.privacyPolicy_constrain:
                // Same WebViewActivity route as the user policy, with the privacy policy page and
                // title.
                intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("mytitle", "隐私政策");
                intent.putExtra("bundleData", ApiConstantParam.Html_AppPrivacyPolicyHtml);
                animStartActivity(intent);
                break;
            case R.id.aboutUs_constrain:
                // Opens the about-us page the same way, through the shared WebViewActivity.
                intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("mytitle", "关于我们");
                intent.putExtra("bundleData", ApiConstantParam.Html_AboutUsDesrcHtml);
                animStartActivity(intent);
                break;
            case R.id.version_constraint:
                gotoApkUrl();
                break;
            default:
                break;
        }
    }



    private void logout() {
        final AAMyAlertDialog myAlert = new AAMyAlertDialog(myActivity);
        myAlert.setTitle("温馨提示");
        myAlert.setMessage("确定要退出应用吗？");
        myAlert.setPositiveButton("退出",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlert.dismiss();
                // The app exits only after the user confirms; the negative button just closes the
                // dialog.
                AppActivityManagerUtil.getInstance().AppExit(SettingMainActivity.this);
            }});
        myAlert.setNegativeButton("取消",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlert.dismiss();
            }});
        myAlert.show();
    }

    private void cancle() {
        final AAMyAlertDialog myAlert = new AAMyAlertDialog(myActivity);
        myAlert.setTitle("温馨提示");
        myAlert.setMessage("注销后，您本地登录信息将会被清除！");
        myAlert.setPositiveButton("注销",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first keeps the dialog from outliving this activity, which finishes
                // on the next lines.
                myAlert.dismiss();
                //注销掉本地的信息
                SpUtil.setUserInfoBean(myActivity,null);
                // finish() only marks this screen for closing, so it can still start the login
                // screen afterwards, leaving login as the visible screen once settings are gone.
                finish();
                animStartActivity(new Intent(myActivity, LoginPhoneActivity.class));
            }});
        myAlert.setNegativeButton("取消",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlert.dismiss();
            }});
        myAlert.show();
    }

    private void getLastVersion() {
        PackageOffReqBean reqBean = new PackageOffReqBean();
        reqBean.setPname(x.app().getPackageName());
        reqBean.setCname(MethodUtil.getChannelName(this));
        // The installed version code is read before the request so the reply callback can compare
        // against it.
        int versionCode_app = MethodUtil.getVersionCode(this);

        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.PackageOff_GetLastVersion, reqBean);
        reqShowAlert = false;
        httpUtil.sendPost(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String jsonStringBean) {
                // The whole reply is kept so gotoApkUrl can read the version name and download URL
                // without another request.
                packageOffRespBean = FastJsonUtil.toBean(dataContent, PackageOffRespBean.class);
                if (packageOffRespBean != null) {
                    int versionCode_last = packageOffRespBean.getVersionCode();

                    // For example, server version code 12 against installed 10 shows the marker,
                    // while 10 against 10 hides it.
                    if (versionCode_last > versionCode_app) {
                        newVersion_textView.setVisibility(View.VISIBLE);
                    } else {
                        newVersion_textView.setVisibility(View.GONE);
                    }
                } else {
                    newVersion_textView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void gotoApkUrl(){
        // Read again at tap time and compared with the cached reply; no new request is sent.
        int versionCode_app = MethodUtil.getVersionCode(this);

        if(packageOffRespBean != null){
            // A dialog is offered only when the cached server version code is strictly higher than
            // the installed one.
            if (packageOffRespBean.getVersionCode() > versionCode_app) {
                final AAMyAlertDialog myAlert = new AAMyAlertDialog(myActivity);
                myAlert.setTitle("版本更新");
                myAlert.setMessage("有新版本" +packageOffRespBean.getVersionName()+ "可以更新");
                myAlert.setPositiveButton("前往更新",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlert.dismiss();
                        // The download address comes from the cached server reply and is opened
                        // with an implicit view intent.
                        Uri uri = Uri.parse(packageOffRespBean.getApkUrl());
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);//Intent.ACTION_VIEW是跳转到浏览器的动作(隐式意图)
                        animStartActivity(intent1);
                    }});
                myAlert.setNegativeButton("取消",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlert.dismiss();
                    }});
                myAlert.show();
            }else{
                toastShow("当前已是最新版本");
            }
        }else{
            // A missing reply, whether still pending or not parsed, gives the same message as an
            // up-to-date app.
            toastShow("当前已是最新版本");
        }
    }
}
