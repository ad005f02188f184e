/*
 * Drives WifiSearchActivity under Robolectric from a connected Wi-Fi to the screen that opens
 * after the search tap. search() does the shared setup: it stores the agreement flag, fakes a
 * Wi-Fi link on a /29 through the WifiManager and ConnectivityManager shadows, grants the
 * permissions the screen asks for, broadcasts the network change and taps search. Each test sets
 * the login and VIP state before search(), then checks the activity AppHost.next returns and the
 * extras that activity was started with.
 */
package com.evvalia.bluewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.evvalia.bluewifi.activity.LoginPhoneActivity;
import com.evvalia.bluewifi.activity.PayOneDayActivity;
import com.evvalia.bluewifi.activity.WifiResultActivity;
import com.evvalia.bluewifi.activity.WifiSearchActivity;
import com.evvalia.bluewifi.utils.SpKey;
import com.evvalia.bluewifi.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

/** The search button scans the Wi-Fi subnet (192.0.2.2/29 in the test's network namespace). */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void searchWithoutLoginOpensLogin() throws Exception {
        search();
        // No AppHost.login call comes before search() here, so the expected next screen is the
        // phone login.
        assertEquals(LoginPhoneActivity.class, AppHost.next(5000).getClass());
    }

    /** The phone itself (local) and the two hosts (44:19:b6: danger) are uploaded and shown to a VIP. */
    @Test
    public void vipScanOpensResults() throws Exception {
        // Each test uses its own phone number, so a user or VIP state kept for one number does not
        // leak into another test.
        AppHost.login("1380000031");
        AppHost.vip("1380000031");
        search();
        // The timeout is eight times the one in the no-login test, to leave room for the subnet
        // scan before the results screen opens.
        Activity next = AppHost.next(40000);
        assertEquals(WifiResultActivity.class, next.getClass());
        assertEquals("REALTIME", next.getIntent().getStringExtra("busType"));
        WifiResultActivity screen = (WifiResultActivity) next;
        // The count is 3: the phone plus the two hosts. The wait is needed because the list fills
        // in after the screen opens.
        assertTrue(AppHost.waitFor(() -> ResultsTest.text(screen, R.id.hostSize_textView).equals("3"), 15000));
        // One label per host, each followed by a space, in list order; the phone's own entry comes
        // first.
        assertEquals("本机 危险 危险 ", ResultsTest.levels(screen));
    }

    /** A new user (no free scans, no VIP) is offered the one-day purchase, with the host count. */
    @Test
    public void newUserScanOpensPayOneDay() throws Exception {
        AppHost.login("1380000032");
        search();
        Activity next = AppHost.next(40000);
        assertEquals(PayOneDayActivity.class, next.getClass());
        // getIntExtra falls back to 0, so a missing hostSize extra fails here instead of passing
        // silently.
        assertEquals(3, next.getIntent().getIntExtra("hostSize", 0));
        // The default of 0 means the check also fails when the record id extra is absent.
        assertTrue(next.getIntent().getIntExtra("scanRecordId", 0) > 0);
    }

    /** Agreement stored, Wi-Fi connected to "TestNet", the permissions asked for granted; taps search. */
    private static void search() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtil.setBool(app, SpKey.AgreeAPP, true);
        WifiManager wifiManager = app.getSystemService(WifiManager.class);
        wifiManager.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.2"));
        shadowOf(info).setSSID("TestNet");
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.netmask = 0xf8ffffff; // 255.255.255.248
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);

        // setup() drives the activity through create, start, resume and visible, which is where
        // the screen issues its permission request.
        WifiSearchActivity screen = Robolectric.buildActivity(WifiSearchActivity.class).setup().get();
        // the screen asks for the permissions when it opens; the user grants them
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // new int[n] is filled with 0, which equals PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        // Taking the permission-request intent off the started-activity queue also checks that the
        // request was really made.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());

        // The screen reads the SSID only after this broadcast; without it the label below would
        // never show TestNet.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        TextView ssid = screen.findViewById(R.id.wifiname_textView);
        // The click is delayed until the label shows the SSID, so the tap happens only once the
        // screen has taken in the connection.
        assertTrue(AppHost.waitFor(() -> ssid.getText().toString().equals("当前连接：TestNet"), 5000));
        AppHost.click(screen.findViewById(R.id.auto_search_bnt));
    }
}
