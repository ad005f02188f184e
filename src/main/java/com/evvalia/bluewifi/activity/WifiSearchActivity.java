/*
 * Shows the phone's current Wi-Fi connection, scans the local subnet for devices, uploads what it
 * finds and then opens either a result screen or a payment screen depending on two server replies.
 * A broadcast receiver registered in onResume records the phone's IP, MAC and SSID and runs a
 * label-refresh loop on signalHandler. The scan starts from the button through the permission
 * dispatcher: the local host is resolved on a worker thread and added first, then
 * setupHostDiscovery starts the subnet scan, whose per-host callbacks fill the shared hosts list
 * on the main looper. When the last host arrives the list is uploaded, and the upload's record id
 * feeds the status and user-info requests that choose the next screen. Moving the bottom area back
 * to its pre-scan look also empties hosts, which happens on every pause and resume.
 */
package com.evvalia.bluewifi.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.adapter.BannerLearnAdapter;
import com.evvalia.bluewifi.bean.BannerDataBean;
import com.evvalia.bluewifi.bean.PackageOffReqBean;
import com.evvalia.bluewifi.bean.PackageOffRespBean;
import com.evvalia.bluewifi.bean.SaveScanRecordListReqBean;
import com.evvalia.bluewifi.bean.UserInfoBean;
import com.evvalia.bluewifi.bean.enums.ScanTypeEnum;
import com.evvalia.bluewifi.dialog.AAMyAlertDialog;
import com.evvalia.bluewifi.dialog.AAShowDialog;
import com.evvalia.bluewifi.dialog.MyBannerAlertDialog;
import com.evvalia.bluewifi.http.HttpUtil;
import com.evvalia.bluewifi.http.RequestCallBack;
import com.evvalia.bluewifi.utils.ApiConstantParam;
import com.evvalia.bluewifi.utils.FastJsonUtil;
import com.evvalia.bluewifi.utils.MethodUtil;
import com.evvalia.bluewifi.utils.SpKey;
import com.evvalia.bluewifi.utils.SpUtil;
import com.evvalia.bluewifi.utils.StringUtil;
import com.evvalia.bluewifi.wifiwork.Host;
import com.evvalia.bluewifi.wifiwork.Wireless;
import com.evvalia.bluewifi.wifiwork.async.ScanHostsAsyncTask;
import com.evvalia.bluewifi.wifiwork.response.MainAsyncResponse;

import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import jcifs.netbios.NbtAddress;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import pl.droidsonroids.gif.GifImageView;

@ContentView(R.layout.activity_wifi_search)
@RuntimePermissions
public class WifiSearchActivity extends AppCompatActivity implements MainAsyncResponse {

    private static final String TAG = "WfiSearchActivity";
    /**
     * Extra key under which the page address is passed to WebViewActivity.
     */
    public static final String bundleData = "bundleData";


    @ViewInject(R.id.wifiname_textView)
    TextView wifiname_textView;
    @ViewInject(R.id.auto_search_bnt)
    Button auto_search_bnt;
    @ViewInject(R.id.searchinit_imageview)
    ImageView searchinit_imageview;//底部扫描变换view
    @ViewInject(R.id.searchrun_gifImageView)
    GifImageView searchrun_gifImageView;//底部扫描中view
    @ViewInject(R.id.instructions_textView)
    TextView instructions_textView;
    @ViewInject(R.id.fangpai_textView)
    TextView fangpai_textView;//防拍view
    @ViewInject(R.id.me_constraintLayout)
    ConstraintLayout me_constraintLayout;
    @ViewInject(R.id.saoyisao_constraintLayout)
    ConstraintLayout saoyisao_constraintLayout;
  /**
   * Filled with three Wi-Fi actions in initView and registered with the receiver in each onResume.
   */
  private  IntentFilter intentFilter = new IntentFilter();
    private Wireless wifi;
    /**
     * Runs the label-refresh loop from getNetworkInfo; all its callbacks are removed on pause, on
     * disconnect and before each new loop, so at most one loop is pending.
     */
    private Handler signalHandler = new Handler();

    /**
     * Bound to the main looper so that results arriving on worker threads can touch views and the
     * hosts list in order.
     */
    private Handler scanHandler;

    /**
     * Delay in milliseconds between two refreshes of the connection label.
     */
    private static final int TIMER_INTERVAL = 1500 ;


    /**
     * Set on each connected broadcast and later sent as the scan name in uploadHosts.
     */
    private String wifiSsid;

    private String selfMobileMacAddress;//ip mac
    private String internalMobileIpAddress;//ip 地址
    private String selfMobileHostName;//主机名


    /**
     * Synchronized because the local host is added from a worker thread while scan results are
     * added on the main thread.
     */
    private List<Host> hosts = Collections.synchronizedList(new ArrayList<Host>());

    /**
     * Zero until uploadHosts stores the record id returned by the server, which is then passed to
     * the result and payment screens.
     */
    private Integer scanRecordId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes before inject,
        // which sets the layout named in @ContentView.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        // Any exception from forcing portrait is ignored and setup continues.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏显示
        } catch (Exception e) {
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //隐藏输入法
        // Fills the @ViewInject fields and binds @Event clicks; initView reads those fields, so it
        // must come after this.
        x.view().inject(this);  //初始化注解
        initView();
        initData();
        // Asks the server for a newer version; an update dialog appears only if its version code
        // is higher.
        getLastVersion();
    }

    public void initView(){

        // Request code 100 matches neither branch of ssidAccess, so this only makes sure the
        // permissions are asked for at start without starting a scan or dialog.
        WifiSearchActivityPermissionsDispatcher.ssidAccessWithPermissionCheck(this, 100);

        // The label stays in this red warning state until a connected broadcast replaces it with
        // the SSID.
        wifiname_textView.setText(R.string.wifiDisabled);
        wifiname_textView.setTextColor(getResources().getColor(R.color.app_red1));
        animView(wifiname_textView);
        scanRecordId=0;
        beforeOrFailSearchView();
        wifi = new Wireless(getApplicationContext());

        // Only NETWORK_STATE_CHANGED_ACTION carries EXTRA_NETWORK_INFO, so broadcasts for the
        // other two actions reach the receiver's null check and are dropped.
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        scanHandler=new Handler(Looper.getMainLooper());
    }


    /**
     * xUtils routes clicks on all six listed views to this one method, which switches on the view
     * id.
     */
    @Event({R.id.wifiname_textView, R.id.auto_search_bnt,R.id.fangpai_textView,R.id.saoyisao_constraintLayout,R.id.instructions_textView,R.id.me_constraintLayout})
    private void setClick(View view) {
        switch (view.getId()) {
            case R.id.wifiname_textView:
                String s = wifiname_textView.getText().toString();
                String wifinameNotFound = getString(R.string.wifinameNotFound);
                String failed = getString(R.string.failedWifiManager);
                // Wi-Fi settings open only when the label shows one of these two error texts; with
                // the SSID or the initial wifiDisabled text showing, a tap does nothing.
                if(s.equals(wifinameNotFound)||s.equals(failed)){
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
                break;
            case R.id.auto_search_bnt:
                // Code 1 makes ssidAccess start a scan once all permissions are granted.
                WifiSearchActivityPermissionsDispatcher.ssidAccessWithPermissionCheck(this, 1);
                break;
            case R.id.instructions_textView:
                learnDalogInit();
                break;
            case R.id.fangpai_textView:
                Intent intent=new Intent(this,WebViewActivity.class);
                intent.putExtra("mytitle", "防拍知识");
                intent.putExtra(bundleData,  ApiConstantParam.Html_SafeKnowledgeInstructionsHtml);
                startActivity(intent);
                break;
            case R.id.saoyisao_constraintLayout:
                // Code 2 makes ssidAccess show the camera tip dialog once all permissions are
                // granted.
                WifiSearchActivityPermissionsDispatcher.ssidAccessWithPermissionCheck(this, 2);
                break;
            case R.id.me_constraintLayout:
                startActivity(new Intent(this,WifiMeActivity.class));
                overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Resets the bottom area and clears hosts, so a scan that is still running has its list
        // emptied when the screen is left.
        beforeOrFailSearchView();
        // Pairs with the register in onResume; the receiver is only active while the activity is
        // in front.
        this.unregisterReceiver(receiver);
        // Stops the refresh loop so it does not keep touching the label in the background.
        signalHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering may deliver the current sticky network state right away, which fills in the
        // IP and SSID that a scan needs.
        this.registerReceiver(receiver, intentFilter);
        beforeOrFailSearchView();
    }

    public void initData() {
        // The agreement dialog reappears on every launch until its accept button stores the
        // AgreeAPP flag.
        if (!SpUtil.getBool(WifiSearchActivity.this, SpKey.AgreeAPP)) {
            dalogInit();
        }
    }

    /**
     * The generated dispatcher calls this only after all four permissions are granted, passing on
     * the request code from the caller.
     */
    @NeedsPermission({Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION})
    public void ssidAccess(int requestCode) {
        if (requestCode == 1) {
            // Scanning needs a logged-in user; otherwise the login screen opens and no scan
            // starts.
            if(SpUtil.isLogin(WifiSearchActivity.this)) {
                runningSearchView();
                setupLocalHostDiscovery();
            }else{
                startActivity(new Intent(WifiSearchActivity.this, LoginPhoneActivity.class));
                overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
            }
        } else if (requestCode == 2) {
            saoyisaoDalogInit();
        }
    }

    //Rationale 拒绝 再次询问 显示提示
    @OnShowRationale({Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION})
    public void showRationale(final PermissionRequest request) {
        final AAMyAlertDialog myAlertDialog = new AAMyAlertDialog(this);
        myAlertDialog.setTitle("温馨提示");
        myAlertDialog.setMessage("android8-10版本需要访问您授权wifi位置权限，如果您拒绝程序将无法为您提供良好的使用体验");
        myAlertDialog.setPositiveButton("授权", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // proceed asks the system for the permissions again; cancel makes the library call
                // showDenied.
                request.proceed();
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request.cancel();
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION})
    public void showDenied() {
        AAShowDialog.showAlert(false, this, "您拒绝wifi权限，将无法正常使用软件功能！");
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION})
    public void showNeverAskAgain() {
        final AAMyAlertDialog myAlertDialog = new AAMyAlertDialog(this);
        myAlertDialog.setTitle("权限设置提示");
        myAlertDialog.setMessage("应用权限被拒绝,为了不影响您的正常使用，请在 权限 中开启对应权限");
        myAlertDialog.setPositiveButton("进入设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's detail page in system settings, where the user can grant the
                // permissions by hand.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getApplication().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The generated dispatcher turns the result into a call to ssidAccess, showDenied or
        // showNeverAskAgain.
        WifiSearchActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 监听wifi状态变化
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null for broadcasts that carry no network info, such as RSSI or Wi-Fi state changes.
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            /**
             * 有可能是null
             */
            if (networkInfo == null) return;
            getNetworkInfo(networkInfo);
        }
    };

    /**
     * Networkinfo用于描述一个手机可以进行数据连接的接口的状态，此类的对象只提供有关接口状况的信息，与访问通道无关。
     */
    private void getNetworkInfo(NetworkInfo networkInfo) {
        // Kept in a final local so the refresh runnable below can use it.
        final Resources appResources = getResources();

        try {
            // The IP is read before the enabled check, so it is updated even when Wi-Fi is off;
            // setupLocalHostDiscovery depends on it being non-empty.
            internalMobileIpAddress = Wireless.getInternalMobileIpAddress();
            if (!wifi.isEnabled()) {
                signalHandler.removeCallbacksAndMessages(null);
                wifiname_textView.setText(R.string.wifinameNotFound);
                wifiname_textView.setTextColor(getResources().getColor(R.color.app_red1));
                animView(wifiname_textView);
                return;
            }
            // If any lookup in this block throws, the rest of the block is skipped and the fields
            // keep their earlier values, including a MAC that stays null.
            selfMobileMacAddress = wifi.getMacAddress();
        } catch (Wireless.NoWifiManagerException | UnknownHostException | SocketException | Wireless.NoWifiInterface e) {
        }

        // A disconnected network stops the refresh loop of an earlier connection, leaving the
        // "not found" text in place.
        if (!networkInfo.isConnected()) {
            signalHandler.removeCallbacksAndMessages(null);
            wifiname_textView.setText(R.string.wifinameNotFound);
            wifiname_textView.setTextColor(getResources().getColor(R.color.app_red1));
            animView(wifiname_textView);
            return;
        } else {
            try {
                // Without an SSID no refresh loop is started and the label keeps its previous
                // text.
                wifiSsid = wifi.getSSID();
            } catch (Wireless.NoWifiManagerException e) {
                return;
            }
        }

        // 每次广播只保留一个刷新循环
        signalHandler.removeCallbacksAndMessages(null);
        // Runs at once with zero delay, then reposts itself every TIMER_INTERVAL until
        // signalHandler is cleared or a read fails.
        signalHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int linkSpeed;
                int signalStrength;

                try {
                    linkSpeed = wifi.getLinkSpeed();
                } catch (Wireless.NoWifiManagerException e) {
                    // Showing the failure text also makes the label open Wi-Fi settings on tap,
                    // and returning without reposting ends the loop.
                    wifiname_textView.setText(R.string.failedWifiManager);
                    wifiname_textView.setTextColor(getResources().getColor(R.color.app_red1));
                    animView(wifiname_textView);
                    return;
                }
                try {
                    signalStrength = wifi.getSignalStrength();
                } catch (Wireless.NoWifiManagerException e) {
                    wifiname_textView.setText(R.string.failedWifiManager);
                    wifiname_textView.setTextColor(getResources().getColor(R.color.app_red1));
                    animView(wifiname_textView);
                    return;
                }
                String signalMessage = String.format(appResources.getString(R.string.signalLink), signalStrength, linkSpeed);

                // Each pass writes the SSID from the last connected broadcast in white, replacing
                // any red warning.
                wifiname_textView.setText("当前连接："+wifiSsid);

                wifiname_textView.setTextColor(getResources().getColor(R.color.app_white));
                // Passing this reschedules the same runnable, keeping a single ongoing loop.
                signalHandler.postDelayed(this, TIMER_INTERVAL);
            }
        }, 0);
    }

    /**
     * 在子网内设置进行host发现扫描
     */
    private void setupHostDiscovery() {
        // Each failed check resets the bottom area, which also empties hosts, including the local
        // host already added.
        Context context = getApplicationContext();

        try {
            if (!wifi.isEnabled()) {
                beforeOrFailSearchView();
                return;
            }
            if (!wifi.isConnectedWifi()) {
                beforeOrFailSearchView();
                return;
            }
        } catch (Wireless.NoWifiManagerException | Wireless.NoConnectivityManagerException e) {
            beforeOrFailSearchView();
            return;
        }

        int numHosts;
        try {
            // A failure here also aborts the scan before the task starts.
            numHosts = wifi.getNumberOfHostsInWifiSubnet();
        } catch (Wireless.NoWifiManagerException e) {
            beforeOrFailSearchView();
            return;
        }
        try {
            // The phone's IP as an integer, the subnet and the socket timeout from preferences are
            // passed in this order as the task's three arguments.
            Integer ipAddress = wifi.getInternalWifiIpAddress(Integer.class);
            Integer subnet = wifi.getInternalWifiSubnet();
            int socketTimeout = SpUtil.getHostSocketTimeout(context);

            // The task reports back to this activity through the MainAsyncResponse processFinish
            // methods.
            ScanHostsAsyncTask scanHostsAsyncTask=new ScanHostsAsyncTask(this);
            scanHostsAsyncTask.execute(ipAddress, subnet, socketTimeout);
        } catch (UnknownHostException | Wireless.NoWifiManagerException e) {
            beforeOrFailSearchView();
        }
    }

    /**
     * 设置本地host发现扫描 把自己本地的机器扫描一次
     */
    public void setupLocalHostDiscovery() {
        // Until getNetworkInfo has recorded an IP, which needs at least one broadcast while the
        // receiver is registered, this only puts the bottom area back into its pre-scan state.
        if(hosts!=null && !StringUtil.isEmpty(internalMobileIpAddress)){
            // Name lookups block on the network, so they run on a worker thread from a new cached
            // pool.
            Executors.newCachedThreadPool().execute(()->{
                try {
                    InetAddress localInetAddress = InetAddress.getByName(internalMobileIpAddress);
                    // The canonical name is kept as the host name unless a NetBIOS name is found
                    // below.
                    selfMobileHostName = localInetAddress.getCanonicalHostName();
                } catch (UnknownHostException e) {
                    // If the address cannot be resolved the thread ends here, and
                    // setupHostDiscovery is never posted.
                    return;
                }

                try {
                    NbtAddress[] nbtAddresses = NbtAddress.getAllByAddress(internalMobileIpAddress);
                    for (NbtAddress nbtAddress : nbtAddresses) {
                        // The first NetBIOS entry with name type 32 replaces the canonical name;
                        // if none matches, or the query throws, the canonical name stays.
                        if (nbtAddress.getNameType() == 32) {
                            selfMobileHostName = nbtAddress.getHostName();
                            break;
                        }
                    }
                } catch (UnknownHostException e) {
                }

                // Uses the MAC recorded by getNetworkInfo, so the local host is built with a null
                // MAC if that lookup never succeeded.
                Host localHost = new Host(internalMobileIpAddress, selfMobileMacAddress);
                localHost.setHostName(selfMobileHostName);
                localHost.setLocal(true);
                // The local host is added before the subnet scan starts, so it comes first in the
                // uploaded list.
                hosts.add(localHost);
                // setupHostDiscovery changes views on failure, so it is posted back to the main
                // looper instead of being called on this thread.
                scanHandler.post(this::setupHostDiscovery);
            });
        } else {
            beforeOrFailSearchView();
        }
    }

    @Override
    public void processFinish(Host output, AtomicInteger numberToPublish) {
        Log.i("=========-1-1-1-1设备", "");
        // Hosts are added on the main looper, so the counter check and the UI change happen in
        // arrival order.
        scanHandler.post(()->{
           hosts.add(output);
            Log.i("共发现({})个设备",hosts.size()+"" );
            // The counter is shared by all results; with 3 to publish, the third result takes it
            // to 0 and runs successSearchView only then. hosts.size() then counts these results
            // plus the local host.
            if (numberToPublish.decrementAndGet() == 0) {
                Log.i("共发现({})个设备=====","99999999" );
                successSearchView();
                //添加完成修改相关UI
            }
        });
    }

    @Override
    public void processFinish(int wifiState) {
        Log.i("=========00设备",wifiState+"" );
    }

    @Override
    public void processFinish(String displayMessage) {
        Log.i("=========-2-2-2-2设备","" );
    }
    @Override
    public void processFinish(boolean internalReachable) {
        Log.i("=========11设备",internalReachable+"" );
        // A reachable result only leads to a log line; the scan UI does not change.
        scanHandler.post(()->{
            if(internalReachable){
                Log.i("=========1122设备",internalReachable+"" );
            }
        });
    }

    @Override
    public <T extends Throwable> void processFinish(T exception) {
        Log.i("=========33333设备","" );
        scanHandler.post(()->{
            // Errors from the scan are shown as a toast on the main thread; the bottom area is
            // left in its scanning state.
            Toast.makeText(getApplicationContext(), exception.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        });
    }

    private void dalogInit() {
        final AAMyAlertDialog myAlertDialog = new AAMyAlertDialog(this);
        myAlertDialog.setTitle("温馨提示");
        myAlertDialog.setMessage(getString(R.string.app_tip));
        myAlertDialog.setMessageRed(getString(R.string.agree_tip));
        myAlertDialog.setPositiveButton("同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the flag stops initData from showing this dialog on later launches.
                SpUtil.setBool(getApplicationContext(), SpKey.AgreeAPP, true);
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
                // Declining closes this screen.
                WifiSearchActivity.this.finish();
            }
        });
        myAlertDialog.show();
    }

    /**
     * 控件动画
     */
    private void animView(View view) {
        // Plays the shake animation each time the label is set to a warning state.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        view.startAnimation(animation);
    }

    /**
     * 底部主要扫描界面
     * 开始扫描之前 的UI
     */
    private void beforeOrFailSearchView(){
        searchinit_imageview.setImageResource(R.mipmap.wifi_search_init);
        searchinit_imageview.setVisibility(View.VISIBLE);
        searchrun_gifImageView.setVisibility(View.GONE);
        auto_search_bnt.setText(R.string.btn_beforesearching);
        // The button is enabled again so a new scan can be started.
        auto_search_bnt.setClickable(true);
        // Empties the scan results; this runs on each pause and resume as well as on failures.
        hosts.clear();
    }

    /**
     * 底部主要扫描界面
     * 扫描中 UI
     */
    private void runningSearchView(){
        searchrun_gifImageView.setBackgroundResource(R.mipmap.wifi_search_running);
        searchinit_imageview.setVisibility(View.GONE);
        searchrun_gifImageView.setVisibility(View.VISIBLE);
        auto_search_bnt.setText(R.string.btn_searching);
        // Disabling the button keeps a second scan from starting while one is running.
        auto_search_bnt.setClickable(false);
    }
    /**
     * 底部主要扫描界面
     * 扫描完成 然后后台上报扫描内容，成功结束之后再真正跳转结果页面
     */
    private void successSearchView(){
        searchinit_imageview.setImageResource(R.mipmap.wifi_search_end);
        searchinit_imageview.setVisibility(View.VISIBLE);
        searchrun_gifImageView.setVisibility(View.GONE);
        auto_search_bnt.setText(R.string.btn_aftersearching);
        // The button shows the after-search text and is enabled, and the upload then decides which
        // screen opens.
        auto_search_bnt.setClickable(true);
        //获取到当前所有数据进行保存
        uploadHosts();
    }

    /**
     * 上报当前扫描的hosts
     */
    public void uploadHosts() {
        SaveScanRecordListReqBean bean = new SaveScanRecordListReqBean();
        bean.setScanName(wifiSsid);
        bean.setScanType(ScanTypeEnum.WIFI);
        // Sends the shared hosts list as it is at this point, including the local host.
        bean.setHostList(hosts);
        HttpUtil httpUtil = new HttpUtil(this, ApiConstantParam.ScanRecord_Upload,  bean, true);
        httpUtil.setReqShowAlertNotBaseActivity(true);
        httpUtil.sendPost(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String resultInfo) {
                // The response's data content is parsed as the new record id; Integer.valueOf
                // throws NumberFormatException if it is not a number.
                scanRecordId = Integer.valueOf(dataContent);
                //判读是否免费
                getSelectOffstatus();
            }
        });
    }

    /**
     * 获取服务器内应用控制状态
     */
    public void getSelectOffstatus() {
        PackageOffReqBean bean = new PackageOffReqBean();
        bean.setPname(x.app().getPackageName());
        bean.setCname(MethodUtil.getChannelName(WifiSearchActivity.this));
        bean.setVersionCode(MethodUtil.getVersionCode(WifiSearchActivity.this));
        HttpUtil httpUtil = new HttpUtil(this, ApiConstantParam.PackageOff_SelectOffstatus,  bean, true);
        httpUtil.setReqShowAlertNotBaseActivity(false);
        httpUtil.sendPost(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String resultInfo) {
                PackageOffRespBean packageOffRespBean = FastJsonUtil.toBean(dataContent, PackageOffRespBean.class);
                // A status of "1" skips the user check and opens the results at once; a null bean
                // or any other status goes on to reqUserInfo.
                if (packageOffRespBean != null && packageOffRespBean.getOffstatus().equals("1")) {
                    goWifiResult();
                } else {
                    reqUserInfo();
                }
            }
        });
    }
    private void goWifiResult(){
        Intent intent=new Intent(this,WifiResultActivity.class);
        // The result screen gets the record id, the phone's IP and a fixed REALTIME business type.
        intent.putExtra("scanRecordId", scanRecordId);
        intent.putExtra("internalIpAddress", internalMobileIpAddress);
        intent.putExtra("busType", "REALTIME");
        startActivity(intent);
        overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
    }
    private void reqUserInfo(){
        HttpUtil httpUtil = new HttpUtil(this, ApiConstantParam.User_Get, null, true);
        httpUtil.setReqShowAlertNotBaseActivity(false);
        httpUtil.sendPost(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String resultInfo) {
                UserInfoBean userInfoBean = FastJsonUtil.toBean(dataContent, UserInfoBean.class);
                if (userInfoBean != null) {
                    // A vipFlag of "3", a positive vipCount or a positive freeCount opens the
                    // results; otherwise, or with no user data, the payment screen opens.
                    if (userInfoBean.getVipFlag().equals("3") || userInfoBean.getVipCount() > 0 || userInfoBean.getFreeCount() > 0) {
                        goWifiResult();
                    } else {
                        goPayOnce();
                    }
                } else {
                    goPayOnce();
                }
            }
        });
    }

    private void goPayOnce(){
        Intent intent=new Intent(this,PayOneDayActivity.class);
        intent.putExtra("scanRecordId", scanRecordId);
        intent.putExtra("scanType", ScanTypeEnum.WIFI.getValue());
        // The host count is read here, before startActivity, because the pause that follows clears
        // hosts.
        intent.putExtra("hostSize",hosts.size());
        startActivity(intent);
        overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
    }

    private void getLastVersion() {
        PackageOffReqBean bean = new PackageOffReqBean();
        bean.setPname(x.app().getPackageName());
        bean.setCname(MethodUtil.getChannelName(WifiSearchActivity.this));
        // Kept in a local so the callback compares against the installed version code.
        int versionCode_app = MethodUtil.getVersionCode(WifiSearchActivity.this);
        HttpUtil httpUtil = new HttpUtil(this, ApiConstantParam.PackageOff_GetLastVersion,  bean);
        httpUtil.setReqShowAlertNotBaseActivity(false);
        httpUtil.sendPost(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String resultInfo) {
                PackageOffRespBean packageOffRespBean = FastJsonUtil.toBean(dataContent, PackageOffRespBean.class);
                if (packageOffRespBean != null) {
                    // Only a strictly higher server version code leads to the update dialog; an
                    // equal one is ignored.
                    if (packageOffRespBean.getVersionCode() > versionCode_app) {
                        gotoApkUrl(packageOffRespBean, versionCode_app);
                    }
                }
            }
        });
    }

    private void gotoApkUrl(final PackageOffRespBean packageOffRespBean, int myVersionCode) {
        if (packageOffRespBean == null) {
            return;
        }
        // Checked again so the method is a no-op when called with a version that is not newer.
        if (packageOffRespBean.getVersionCode() > myVersionCode) {
            final AAMyAlertDialog myAlertDialog = new AAMyAlertDialog(this);
            myAlertDialog.setTitle("版本更新");
            myAlertDialog.setMessage("有新版本" + packageOffRespBean.getVersionName() + "可以更新");
            myAlertDialog.setPositiveButton("前往更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myAlertDialog.dismiss();
                    // The APK address from the server is opened with ACTION_VIEW, leaving it to
                    // whatever app handles that address.
                    Uri uri = Uri.parse(packageOffRespBean.getApkUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                }
            });
            myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myAlertDialog.dismiss();
                }
            });
            myAlertDialog.show();
        }
    }

    private void learnDalogInit(){
        // Three help pages, each with an image, a title and a text, are shown in order in a banner
        // dialog.
        List<BannerDataBean> list = new ArrayList<>();
        BannerDataBean bean = new BannerDataBean(R.mipmap.usetip1, null, "使用说明", "    本应用为一款摄像头检测分析工具，主要用于检测当前网络所链接的设备类型及风险评估分析，如对功能有疑问，请前往个人中心-设置-阅读具体功能说明，请您须知。");
        BannerDataBean bean1 = new BannerDataBean(R.mipmap.usetip2, null, "使用说明", "    对当前网络所链接设备的深度分析，为您提供明确的设备信息，具备一定的参考意义从而保护个人隐私。");
        BannerDataBean bean2 = new BannerDataBean(R.mipmap.usetip3, null, "使用说明", "    检测记录可在个人中心历史记录中再次查看，从而与当前的检测结果进行比对，可能存在的异常及时排除，同时在陌生环境注意留意较为隐蔽的角落。");
        list.add(bean);
        list.add(bean1);
        list.add(bean2);
        BannerLearnAdapter bannerLearnAdapter = new BannerLearnAdapter(list);
        bannerLearnAdapter.addContext(WifiSearchActivity.this);
        final MyBannerAlertDialog myBannerAlertDialog = new MyBannerAlertDialog(WifiSearchActivity.this, bannerLearnAdapter);
        myBannerAlertDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myBannerAlertDialog.dismiss();
            }
        });
        myBannerAlertDialog.show();

    }

    /**
     * 手机扫描的Imag和使用说明
     */
    private void saoyisaoDalogInit() {
        final AAMyAlertDialog myAlertDialog = new AAMyAlertDialog(this);
        myAlertDialog.setTitle("手机扫描");
        myAlertDialog.setMessage("在陌生环境时，可根据检测结果作为参考，使用相机进行检测，将房间窗帘拉上或调至较暗灯光，移动到可疑设备或有孔洞的隐蔽角落，如看到有颜色的亮光，请仔细观察。");
        myAlertDialog.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
                //启动系统相机
                Intent intent = new Intent();
                // 指定开启系统相机的Action
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivity(intent);
                overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
            }
        });
        myAlertDialog.show();
    }


}
