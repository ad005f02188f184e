/*
 * Startup screen that starts AdService, then chooses the next screen. The base onCreate posts jump
 * on mHandler with a 200 ms delay, and a tap on the root calls it sooner. When the saved app
 * version equals the installed version code, jump opens AdsActivity if the saved ad info enables
 * the ad. Otherwise it runs a countdown on mHandler2 before opening WifiSearchActivity. With any
 * other saved version, the guide opens. mHandler holds the initial delay and mHandler2 the
 * countdown, and both jump and onDestroy cancel both.
 */
package com.evvalia.bluewifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.bean.AppAdContentJsonBean;
import com.evvalia.bluewifi.service.AdService;
import com.evvalia.bluewifi.utils.MethodUtil;
import com.evvalia.bluewifi.utils.SpKey;
import com.evvalia.bluewifi.utils.SpUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 应用初始化
 */
@ContentView(R.layout.activity_app_loading)
public class AppLoadingActivity extends BaseFragmentActivity {

    @ViewInject(R.id.rel_root)
    private ConstraintLayout rel_root;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, so the 200 ms jump is already posted when AdService
        // starts.
        reqData();
    }

    @Event(R.id.rel_root)
    private void setClick(View v) {
        switch (v.getId()) {
            case R.id.rel_root:
                // A tap skips the remaining delay. jump cancels the pending runnable and any
                // countdown a previous jump started.
                jump();
                break;

        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void reqData() {
        startService(new Intent(myActivity, AdService.class));
    }


    @Override
    public void initData() {

        runnable = new Runnable() {
            @Override
            public void run() {
                jump();
            }
        };
        try {
            // Runs jump after 200 ms. A tap on rel_root calls jump sooner, and jump removes this
            // pending runnable and any countdown an earlier jump posted.
            mHandler.postDelayed(runnable, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转
     */
    private void jump() {
        try {
            mHandler.removeCallbacks(runnable);
            mHandler2.removeCallbacks(updateThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only when the saved version equals the installed one is the ad or countdown shown.
        // Otherwise (first launch or a new version) the guide opens at once. Each branch closes
        // this screen.
        if (SpUtil.getInt(myActivity, SpKey.App_Version) == MethodUtil.getVersionCode(myActivity)) {
            if (SpUtil.getAdsInfo(myActivity).indexAdDisplay != null
                    && SpUtil.getAdsInfo(myActivity).indexAdDisplay.equals(AppAdContentJsonBean.display_yes)) {//广告可开启
                animStartActivity(AdsActivity.class);
                finish();
            } else {
                // A new runnable replaces any earlier one, but SPLASH_DISPLAY_LENGHT is not reset.
                // A second tap therefore keeps the remaining count.
                updateThread = new Runnable() {
                    @Override
                    public void run() {
                        // Starting from 3: the first run reposts and drops the count to 2, and one
                        // second later to 1. The run after that opens WifiSearchActivity, about
                        // two seconds after jump.
                        if (SPLASH_DISPLAY_LENGHT == 1) {
                            // 倒计时结束 转入主页面
                            mHandler2.removeCallbacks(updateThread);
                            Intent intent = new Intent(myActivity, WifiSearchActivity.class);
                            animStartActivity(intent);
                            finish();
                        } else {
                            mHandler2.postDelayed(updateThread, 1000);
                            SPLASH_DISPLAY_LENGHT--;
                        }
                    }
                };
                mHandler2.post(updateThread);
            }
        } else {
            animStartActivity(new Intent(myActivity, GuideActivity.class));
            finish();
        }
    }

    Runnable updateThread;//计时动作
    Runnable runnable;
    /**
     * Counts countdown runs, not seconds. It is only decremented, and the countdown ends when it
     * reaches 1.
     */
    int SPLASH_DISPLAY_LENGHT = 3; // 倒计时次数


    /**
     * Both handlers only carry posted runnables. Their handleMessage adds nothing to the default.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        // Back during the countdown leaves without the main screen opening later.
        mHandler.removeCallbacks(runnable);
        mHandler2.removeCallbacks(updateThread);
        super.onDestroy();
    }

}
