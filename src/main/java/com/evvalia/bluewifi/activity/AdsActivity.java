/*
 * Shows a splash ad for a five-second countdown, then opens the WiFi search screen. The base
 * onCreate calls initData, which binds the ad picture when the saved ad info allows it. initData
 * also starts a one-second tick on the handler that updates the skip label. The skip label, the
 * end of the countdown and a return from the ad web page all go through jump. jump cancels the
 * tick, opens WifiSearchActivity and finishes. Tapping the ad opens its link in a web view and
 * sets nofinish, so a late tick cannot leave the screen.
 */
package com.evvalia.bluewifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.bean.AppAdContentJsonBean;
import com.evvalia.bluewifi.utils.DateUtil;
import com.evvalia.bluewifi.utils.MethodUtil;
import com.evvalia.bluewifi.utils.SpKey;
import com.evvalia.bluewifi.utils.SpUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 广告
 */
@ContentView(R.layout.activity_ads_loading)
public class AdsActivity extends BaseFragmentActivity {

    public static final int AdsInterval = 10;//广告显示间隔

    @ViewInject(R.id.tv_jump)
    TextView tv_jump;
    @ViewInject(R.id.iv_ads)
    ImageView iv_ads;

    /**
     * Countdown length in seconds. The label starts at "5s" and each tick adds one to currentTime.
     */
    private final int DelayTime = 5;
    private int currentTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
        // Runs after the base onCreate has already started the countdown. It saves the display
        // time as yyyy-MM-dd HH:mm:ss text under SpKey.AdsShowTime.
        SpUtil.setStr(myActivity, SpKey.AdsShowTime, DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));//保存展示时间
    }

    @Event(R.id.rel_root)
    private void setClick(View v) {
        switch (v.getId()) {
            case R.id.rel_root:
                try {
                    // Stops the countdown so the screen waits on the ad page instead of moving on.
                    handler.removeCallbacks(runnable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent mintent = new Intent(myActivity, WebViewActivity.class);
                mintent.putExtra("mytitle", "推荐");
                mintent.putExtra(bundleData, SpUtil.getAdsInfo(myActivity).indexAdUrl);//首页广告h5链接地址
                animStartActivityForResult(mintent, 99);
                // Keeps a tick that is already queued from calling jump. Coming back from the page
                // (request 99) calls jump through onActivityResult instead.
                nofinish = true;
                break;
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void reqData() {

    }

    boolean nofinish = false;

    @Override
    public void initData() {

        tv_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();
            }
        });
        tv_jump.setText(DelayTime + "s 跳过");

        //设置广告图片
        try {
            // Null is checked first because equals is called on indexAdDisplay. Any exception
            // while reading the ad info only leaves the image unset.
            if (SpUtil.getAdsInfo(myActivity).indexAdDisplay != null) {
                if (SpUtil.getAdsInfo(myActivity).indexAdDisplay.equals(AppAdContentJsonBean.display_yes)) {//广告可开启
                    x.image().bind(iv_ads, SpUtil.getAdsInfo(myActivity).indexAdPicUrl);//首页广告图片
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        runnable = new Runnable() {
            @Override
            public void run() {
                // On tick n the label reads (5 - n)s. On tick 5 it reads "0s" and jump runs unless
                // nofinish is set. Earlier ticks repost themselves one second later.
                currentTime++;
                tv_jump.setText((DelayTime - currentTime) + "s 跳过");
                if (currentTime >= DelayTime) {//时间到
                    if (!nofinish) {
                        jump();
                    }

                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(runnable, 1000);  //每1s执行

    }

    /**
     * 跳转
     */
    private void jump() {
        try {
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (SpUtil.getInt(myActivity, SpKey.App_Version) == MethodUtil.getVersionCode(myActivity)) {
            animStartActivity(WifiSearchActivity.class);
        } else {
            animStartActivity(new Intent(myActivity, WifiSearchActivity.class));
        }
        // Closes the ad screen so back from the main screen does not return to it.
        finish();
    }

    /**
     * The callback handles no messages. The handler only runs posted runnables, on the thread that
     * created the activity.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            return false;
        }
    });
    private Runnable runnable;

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        // A tick left pending after back would still open the main screen.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 99 is the ad web page opened from setClick. Whatever its result, the app
            // moves on to the main screen.
            case 99:
                jump();
                break;
        }
    }
}
