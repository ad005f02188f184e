/*
 * Shows the SSID and signal strength of the current Wi-Fi connection and keeps them current from
 * system broadcasts. initView creates the Wireless helper and fills the intent filter with
 * network-state, RSSI and Wi-Fi-state actions, then asks the generated dispatcher to check
 * location permissions. onResume registers the receiver with that filter and onPause unregisters
 * it, so updates arrive only while the screen is in the foreground. Each broadcast that carries
 * network info reaches getNetworkInfo, which writes either a red not-found message or the
 * connection text into a single view. The showRationale, showDenied and showNeverAskAgain methods
 * are the dialogs for permission requests that need explaining or were refused.
 */
package com.evvalia.bluewifi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.dialog.AAMyAlertDialog;
import com.evvalia.bluewifi.dialog.AAShowDialog;
import com.evvalia.bluewifi.wifiwork.Wireless;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import permissions.dispatcher.PermissionRequest;

@ContentView(R.layout.activity_wifi_manualsearch)
public class WifiManualSearchActivity extends BaseFragmentActivity {

    private static final String TAG = "WifiManualSearchActivity";
    @ViewInject(R.id.wifitip_textView)
    TextView wifitip_textView;
    @ViewInject(R.id.signalStrength_textView)
    TextView signalStrength_textView;
    @ViewInject(R.id.signalStrengthUnit_textView)
    TextView signalStrengthUnit_textView;

    @ViewInject(R.id.signalStrengthNumber_textView)
    TextView signalStrengthNumber_textView;
    private Wireless wifi;
    /**
     * Starts empty; initView adds the three actions, and onResume registers the receiver with
     * whatever actions the filter holds at that point.
     */
    private IntentFilter intentFilter = new IntentFilter();
    //监听网络改变,当系统网络发生变化时,该监听器会接收到系统发出的广播,在本应用使用处就是取Wifi信号强度
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Among the three registered actions, only the network-state broadcast carries this
            // extra, so RSSI and Wi-Fi-state broadcasts arrive with null here and are dropped by
            // the check below.
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info == null) {
                return;
            }
            getNetworkInfo(info);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {

        wifi = new Wireless(getApplicationContext());

        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // If both location permissions are already held, this calls ssidAccess straight away;
        // otherwise it shows showRationale or the system prompt, and a grant is reported back
        // through onRequestPermissionsResult.
        WifiManualSearchActivityPermissionsDispatcher.ssidAccessWithPermissionCheck(WifiManualSearchActivity.this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void reqData() {

    }

    @Override
    public void initListener() {

    }

    public void ssidAccess() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so a receiver is never left registered after
        // the activity leaves the foreground.
        unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(receiver, intentFilter);
    }

    /**
     * The dispatcher calls this when the system says the user should be told why; "授权" calls
     * proceed, which asks for the permissions again, and "取消" calls cancel, which is a no-op in
     * this dispatcher.
     */
    public void showRationale(final PermissionRequest request) {
        AAMyAlertDialog myAlertDialog = new AAMyAlertDialog(this);
        myAlertDialog.setTitle("温馨提示");
        myAlertDialog.setMessage("android8-10版本需要访问您授权wifi位置权限，如果您拒绝程序将无法为您提供良好的使用体验");

        myAlertDialog.setPositiveButton("授权", new View.OnClickListener() {
            public void onClick(View v) {
                request.proceed();
                myAlertDialog.dismiss();
            }
        });

        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            public void onClick(View v) {
                request.cancel();
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }

    public void showDenied() {
        AAShowDialog.showAlert(false, this, "您拒绝wifi权限，将无法正常使用软件功能！");
    }

    /**
     * Points the user to this app's system details page, where permissions can be switched on by
     * hand once the system prompt will no longer appear.
     */
    public void showNeverAskAgain() {
        AAMyAlertDialog myAlertDialog = new AAMyAlertDialog(this);
        myAlertDialog.setTitle("权限设置提示");
        myAlertDialog.setMessage("应用权限被拒绝,为了不影响您的正常使用，请在 权限 中开启对应权限");

        myAlertDialog.setPositiveButton("进入设置", new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" scheme URI carrying this app's package name tells the
                // details-settings action which app's page to open.
                Uri uri = Uri.fromParts("package", getApplication().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the request code and the grant results are passed on, because the dispatcher
        // decides from the results alone.
        WifiManualSearchActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    private void getNetworkInfo(NetworkInfo info) {

        // Uses the application context for the toasts, which does not depend on this activity
        // staying alive.
        Context mycontext = getApplicationContext();

        try {
            // The Wi-Fi-off check comes first; if the helper cannot get a WifiManager, a toast is
            // shown and the method goes on to the connection check instead of returning.
            if (!wifi.isEnabled()) {
                signalStrength_textView.setText(R.string.wifinameNotFound);
                signalStrength_textView.setTextColor(getResources().getColor(R.color.app_red1));
                return;
            }

        } catch (Wireless.NoWifiManagerException e1) {

            Toast.makeText(mycontext, R.string.failedWifiManager, Toast.LENGTH_LONG).show();

        }

        // A broadcast with Wi-Fi enabled but no connection gets the same red not-found text as
        // Wi-Fi being off.
        if (!info.isConnected()) {
            signalStrength_textView.setText(R.string.wifinameNotFound);
            signalStrength_textView.setTextColor(getResources().getColor(R.color.app_red1));
            return;
        }

        int signal;
        String ssid;
        try {

            ssid = wifi.getSSID();
            signal = wifi.getSignalStrength();

        } catch (Wireless.NoWifiManagerException e1) {

            // If reading the SSID or the signal fails, the view keeps its previous text and only a
            // toast appears.
            Toast.makeText(mycontext, R.string.failedSsid, Toast.LENGTH_LONG).show();
            return;
        }
        // SSID and signal are joined without a separator: if the helper returned "Home" and 3, the
        // view would read "当前连接：Home3".
        String wifiInfo = "当前连接：" + ssid + signal;
        signalStrength_textView.setText(wifiInfo);
        signalStrength_textView.setTextColor(getResources().getColor(R.color.text_color1));


    }
}
