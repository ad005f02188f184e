/*
 * Exercises the main Wi-Fi screen, the manual signal screen, and some dialogs and adapters that no
 * screen here uses. The helpers fake the platform: wifi() sets the shadow WifiManager and sends a
 * network-state broadcast, answer() replies to the pending system permission prompt, and dialog()
 * finds a showing AAMyAlertDialog by its title. main() calls BACKEND.port() before building
 * WifiSearchActivity, and agree() presets the stored agreement flag so tests not about the
 * agreement skip it. Values stored through SpUtil persist within a test, so the agreement test
 * sees its own earlier answer on the next screen it builds.
 */
package com.evvalia.bluewifi;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalia.bluewifi.activity.WifiManualSearchActivity;
import com.evvalia.bluewifi.activity.WifiSearchActivity;
import com.evvalia.bluewifi.adapter.BannerImageAdapter;
import com.evvalia.bluewifi.adapter.VideoIconAdapter;
import com.evvalia.bluewifi.bean.SlideBean;
import com.evvalia.bluewifi.bean.WebVideoApiRespBean;
import com.evvalia.bluewifi.dialog.AAMyAlertDialog;
import com.evvalia.bluewifi.dialog.MyBannerAlertDialog;
import com.evvalia.bluewifi.dialog.MyChooseVipAlertDialog;
import com.evvalia.bluewifi.utils.SpKey;
import com.evvalia.bluewifi.utils.SpUtil;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;
import java.util.List;

/** Main screen (agreement, Wi-Fi status, update, instructions, camera), signal screen and unused parts. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Extra keys of the platform's permission-request intent: one for the requested names and one
     * for the granted or denied results. answer() reads the first from the prompt and fills both
     * in its reply.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void agreementIsAskedUntilAcceptedAndCancelCloses() {
        WifiSearchActivity screen = main();
        // Cancel on the agreement closes the screen and stores no agreement.
        dialog("温馨提示").findViewById(R.id.aadialog_negative).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(SpUtil.getBool(app, SpKey.AgreeAPP));
        // A second screen asks again because nothing was stored; accepting stores the flag, and a
        // third screen then shows no agreement dialog.
        main();
        Dialog ask = dialog("温馨提示");
        assertEquals("同意", text(ask, R.id.aadialog_positive));
        ask.findViewById(R.id.aadialog_positive).performClick();
        assertTrue(SpUtil.getBool(app, SpKey.AgreeAPP));
        main();
        assertNull(dialog("温馨提示"));
    }

    @Test
    public void wifiStatusFollowsBroadcastsAndNotFoundOpensSettings() {
        agree();
        WifiSearchActivity screen = main();
        TextView name = screen.findViewById(R.id.wifiname_textView);
        wifi(true);
        // A connected broadcast puts the SSID on the name label.
        assertEquals("当前连接：TestNet", name.getText().toString());
        wifi(true, false); // disconnected, Wi-Fi still on: the earlier connection's loop stops
        // Gives the screen 2 s of clock to react before the not-found text is checked.
        AppHost.idle(2000);
        assertEquals(screen.getString(R.string.wifinameNotFound), name.getText().toString());
        // Tapping the label while it shows not-found opens the system Wi-Fi settings.
        AppHost.click(name);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // With Wi-Fi switched off the label also shows not-found, and it turns the app's red
        // colour.
        wifi(false);
        assertEquals(screen.getString(R.string.wifinameNotFound), name.getText().toString());
        assertEquals(screen.getColor(R.color.app_red1), name.getCurrentTextColor());
    }

    /** With Wi-Fi off a logged-in user's search stops at once and the button is ready again. */
    @Test
    public void searchWithWifiOffStopsAndResetsButton() {
        agree();
        // Camera and location are granted up front, so no permission prompt stands between the
        // click and the search.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        AppHost.login("1380000020");
        WifiSearchActivity screen = main();
        wifi(false);
        android.widget.Button search = screen.findViewById(R.id.auto_search_bnt);
        AppHost.click(search);
        // The button becomes clickable again with its pre-search text, polled for up to 15 s, and
        // no screen starts within 1 s.
        assertTrue(AppHost.waitFor(search::isClickable, 15000));
        assertEquals(screen.getString(R.string.btn_beforesearching), search.getText().toString());
        assertNull(AppHost.next(1000));
    }

    @Test
    public void newerVersionIsOfferedWithItsApkUrl() {
        agree();
        WifiSearchActivity screen = main();
        // The update dialog appears only after the backend's version answer arrives, so it is
        // polled for up to 15 s.
        assertTrue(AppHost.waitFor(() -> dialog("版本更新") != null, 15000));
        Dialog update = dialog("版本更新");
        assertTrue(text(update, R.id.aadialog_message).contains("V1.2"));
        // The positive button opens the APK URL for the version named in the message, through an
        // ACTION_VIEW intent.
        update.findViewById(R.id.aadialog_positive).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://service.example/download/bluewifi-V1.2.apk", open.getDataString());
    }

    @Test
    public void instructionsShowThreePagesAndCloseImageDismisses() {
        agree();
        AppHost.click(main().findViewById(R.id.instructions_textView));
        // Drains the main looper so work queued by the click has run before lastDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        MyBannerAlertDialog learn = MyBannerAlertDialog.lastDialog;
        assertTrue(learn.isShowing());
        // The banner holds three pages, and the description on show names the tool.
        assertEquals(3, ((Banner) learn.findViewById(R.id.dialog_banner)).getRealCount());
        TextView page = learn.findViewById(R.id.desrc_textview);
        assertTrue(page.getText().toString().contains("摄像头检测分析工具"));
        // btn_cancle is the close image; clicking it dismisses the dialog.
        learn.btn_cancle.performClick();
        assertFalse(learn.isShowing());
        learn.show(); // shown again, the same dialog stays open
        assertTrue(learn.isShowing());
    }

    @Test
    public void cameraTileGrantedAtItsPromptAdvisesThenOpensCamera() {
        agree();
        WifiSearchActivity screen = main();
        // The screen asks for permissions as soon as it opens. Denying that first prompt leaves
        // the camera tile's own prompt as the next for-result intent.
        answer(screen, PackageManager.PERMISSION_DENIED);
        AppHost.click(screen.findViewById(R.id.saoyisao_constraintLayout));
        // Granting at the tile's prompt brings up the scan advice dialog; its positive button then
        // starts the image capture intent.
        answer(screen, PackageManager.PERMISSION_GRANTED);
        dialog("手机扫描").findViewById(R.id.aadialog_positive).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void signalScreenAsksLocationAndShowsSsidWithSignal() {
        // A shadow signal level of 0.8, which the label shows as 80 appended to the SSID.
        ShadowWifiManager.setSignalLevelInPercent(0.8f);
        WifiManualSearchActivity screen = Robolectric.buildActivity(WifiManualSearchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // containsAll allows the screen to request more than the two location permissions; only
        // these two are required.
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(List.of(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)));
        TextView signal = screen.findViewById(R.id.signalStrength_textView);
        wifi(true);
        assertEquals("当前连接：TestNet80", signal.getText().toString());
        // Wi-Fi off shows not-found in red, the same as on the main screen.
        wifi(false);
        assertEquals(screen.getString(R.string.wifinameNotFound), signal.getText().toString());
        assertEquals(screen.getColor(R.color.app_red1), signal.getCurrentTextColor());
    }

    @Test
    public void unusedPartsInflateAndBind() {
        // A bare Activity hosts the parts that no screen here uses, so each one can be inflated
        // and bound on its own.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyChooseVipAlertDialog vip = new MyChooseVipAlertDialog(host, "18.00");
        // A one-element array lets the click lambda record the click, because a lambda cannot
        // reassign a captured local.
        boolean[] chosen = {false};
        vip.setBtnVipButton(v -> chosen[0] = true);
        vip.show();
        // The price passed as 18.00 is shown with the currency sign before it and the unit after
        // it.
        assertEquals("￥18.00元", vip.money_TextView.getText().toString());
        vip.btn_vip.performClick();
        assertTrue(chosen[0]);
        FrameLayout parent = new FrameLayout(host);
        WebVideoApiRespBean video = new WebVideoApiRespBean();
        video.setAppName("Video");
        // getView with no recycled view inflates a new row, whose text label shows the app name.
        TextView row = new VideoIconAdapter(List.of(video), host).getView(0, null, parent).findViewById(R.id.videoText);
        assertEquals("Video", row.getText().toString());
        SlideBean slide = new SlideBean();
        slide.setPicUrl("https://service.example/stub/ad.png");
        @SuppressWarnings({"unchecked", "rawtypes"})
        RecyclerView.Adapter<RecyclerView.ViewHolder> images = (RecyclerView.Adapter) new BannerImageAdapter(List.of(slide), host);
        RecyclerView.ViewHolder holder = images.onCreateViewHolder(parent, 0);
        images.onBindViewHolder(holder, 0);
        assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) holder.itemView).getScaleType());
    }

    private WifiSearchActivity main() {
        // Calls BACKEND.port() before each screen is built, ahead of any request the screen sends
        // when it is created.
        AppHost.BACKEND.port();
        return Robolectric.buildActivity(WifiSearchActivity.class).setup().get();
    }

    private void agree() {
        // Stores the agreement flag, which makes a new main screen skip the agreement dialog, as
        // the agreement test's third screen shows.
        SpUtil.setBool(app, SpKey.AgreeAPP, true);
    }

    /** Answers the screen's pending system permission prompt, all granted or all denied. */
    private void answer(Activity screen, int result) {
        // getNextStartedActivityForResult takes the intent off the queue, so each call answers
        // exactly one prompt, in the order they were raised.
        Intent prompt = shadowOf(screen).getNextStartedActivityForResult().intent;
        String[] names = prompt.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        // Every requested permission gets the same result.
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting also updates the shadow application, so permission checks made after the
            // reply agree with it.
            shadowOf(app).grantPermissions(names);
        }
        // Replies with RESULT_OK and the names and results under the platform's extra keys.
        shadowOf(screen).receiveResult(prompt, Activity.RESULT_OK,
                new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results));
    }

    /** Sets Wi-Fi on (connected to TestNet) or off and sends the network-state broadcast. */
    private void wifi(boolean on) {
        // On means connected and off means disconnected; wifi(true, false) covers the case where
        // Wi-Fi is on but not connected.
        wifi(on, on);
    }

    private void wifi(boolean on, boolean connected) {
        WifiManager manager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        manager.setWifiEnabled(on);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID stays TestNet even when Wi-Fi is off, so the screens must tell the state from
        // enablement and the broadcast, not from the SSID.
        shadowOf(info).setSSID("TestNet");
        shadowOf(manager).setConnectionInfo(info);
        // Builds a Wi-Fi-type network info that is always marked available; its detailed state and
        // connected flag both follow connected.
        NetworkInfo network = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        // Idles the main looper so receivers have handled the broadcast before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing AAMyAlertDialog with this title, or null. */
    private static Dialog dialog(String title) {
        // Dismissed dialogs remain in the shown list, hence the isShowing check; the first match
        // is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AAMyAlertDialog && d.isShowing() && title.equals(text(d, R.id.aadialog_title))) {
                return d;
            }
        }
        return null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
