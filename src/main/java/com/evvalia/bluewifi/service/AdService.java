/*
 * Fetches the app's ad content once for each start command and then stops itself. onStartCommand
 * calls updateAdsInfo, which sends a GET to the ad-content endpoint. On success the reply is saved
 * to shared preferences under SpKey.AdsInfo, a "get_ads_success" broadcast is sent, and the index
 * ad picture named in the saved data is queued for download through xUtils. onBind returns null,
 * so the service can only be started, not bound.
 */
package com.evvalia.bluewifi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.evvalia.bluewifi.http.HttpUtil;
import com.evvalia.bluewifi.http.RequestCallBack;
import com.evvalia.bluewifi.utils.ApiConstantParam;
import com.evvalia.bluewifi.utils.SpKey;
import com.evvalia.bluewifi.utils.SpUtil;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.x;

public class AdService extends Service {

    public AdService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command sends its own request, so two quick starts send two requests.
        updateAdsInfo();
        // START_NOT_STICKY means the system does not recreate the service if it is killed before
        // the reply arrives.
        return START_NOT_STICKY;
    }

    private void updateAdsInfo(){
        HttpUtil httpUtil = new HttpUtil(ApiConstantParam.Public_GetAppAdContent);
        httpUtil.sendGet(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String result) {
                try {
                    // The text logged and stored is dataContent, not the result parameter.
                    Log.i("=====>>>",dataContent);
                    // The data is stored before the broadcast goes out, so receivers of
                    // "get_ads_success" can already read it from preferences.
                    SpUtil.setStr(AdService.this, SpKey.AdsInfo,dataContent);
                    Intent intent1 = new Intent();
                    intent1.setAction("get_ads_success");
                    sendBroadcast(intent1);
                    // Pre-download the index ad picture
                    x.image().loadFile(SpUtil.getAdsInfo(AdService.this).indexAdPicUrl, null, new Callback.CacheCallback<File>() {
                        @Override
                        public void onCancelled(CancelledException cancelledException) {}

                        @Override
                        public void onError(Throwable throwable, boolean isOnCallback) {}

                        @Override
                        public void onFinished() {}

                        @Override
                        public void onSuccess(File file) {}

                        @Override
                        public boolean onCache(File result) {
                            // Returning false tells xUtils not to accept the cached file as the
                            // result, so the load goes on to the network.
                            return false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs even when the try block throws, because the catch only prints the
                // stack trace.
                stopSelf();
            }

            @Override
            public void onFinished() {
                // Also after an error reply or a network failure.
                stopSelf();
            }
        });
    }
}
