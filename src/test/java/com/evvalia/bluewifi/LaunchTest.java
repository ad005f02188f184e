/*
 * Robolectric tests of the start-up flow. They cover AppLoadingActivity's choice between guide, ad
 * and main screen, its countdown, the three-page guide, AdService storing ad content, and
 * AdsActivity's countdown, skip and ad tap. Tests set the stored version and ad content through
 * storeAd, then move the main looper's clock with AppHost.idle. assertNext pops each started
 * activity, so later checks see only newer starts. Tests that need the backend touch
 * AppHost.BACKEND first.
 */
package com.evvalia.bluewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvalia.bluewifi.activity.AdsActivity;
import com.evvalia.bluewifi.activity.AppLoadingActivity;
import com.evvalia.bluewifi.activity.GuideActivity;
import com.evvalia.bluewifi.activity.WebViewActivity;
import com.evvalia.bluewifi.activity.WifiSearchActivity;
import com.evvalia.bluewifi.service.AdService;
import com.evvalia.bluewifi.utils.ApiConstantParam;
import com.evvalia.bluewifi.utils.SpKey;
import com.evvalia.bluewifi.utils.SpUtil;
import com.evvalia.bluewifi.widget.AppTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;


/** Launch branches and countdown, guide, ad content, splash ad, web page. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Stored as the ad's link, and expected as the address the web page loads after an ad tap.
     */
    private static final String AD_URL = "http://service.example/ad.html";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchOrNewVersionOpensGuide() throws Exception {
        // -1 stores no version, as on first launch, and version() - 1 stores an older one, as
        // after an update; both must lead to the guide.
        for (int saved : new int[] {-1, version() - 1}) {
            if (saved >= 0) {
                SpUtil.setInt(app, SpKey.App_Version, saved);
            }
            Activity loading = launch();
            AppHost.idle(300);
            assertNext(GuideActivity.class);
            assertTrue(loading.isFinishing());
        }
    }

    @Test
    public void sameVersionWithoutAdCountsDownTwoSeconds() throws Exception {
        storeAd("0");
        Activity loading = launch();
        // At 1.9 s nothing has started, and by 2.5 s the main screen has, so the countdown ends in
        // between.
        AppHost.idle(1900);
        assertNull(shadowOf(app).getNextStartedActivity());
        AppHost.idle(600);
        assertNext(WifiSearchActivity.class);
        assertTrue(loading.isFinishing());
    }

    @Test
    public void tapSkipsCountdownAndOpensMainScreenOnce() throws Exception {
        storeAd("0");
        // Taps early and late in the countdown. The 3 s wait afterwards shows the countdown does
        // not start the main screen a second time.
        for (int wait : new int[] {500, 1500}) {
            Activity loading = launch();
            AppHost.idle(wait);
            tap(loading.findViewById(R.id.rel_root));
            AppHost.idle(1000);
            assertNext(WifiSearchActivity.class);
            AppHost.idle(3000);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void sameVersionWithAdOpensAdScreen() throws Exception {
        // A display flag of "1" together with the current version sends the splash to the ad
        // screen.
        storeAd("1");
        Activity loading = launch();
        AppHost.idle(300);
        assertNext(AdsActivity.class);
        assertTrue(loading.isFinishing());
    }

    @Test
    public void adServiceStoresAdContentAndBroadcasts() {
        // Reading BACKEND initialises AppHost, which starts the backend and sets the proxy before
        // the app sends requests.
        assertTrue(AppHost.BACKEND.port() > 0);
        launch();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AdService.class.getName(), service.getComponent().getClassName());
        // Robolectric records the service start without running it, so the test builds and starts
        // the service itself.
        Robolectric.buildService(AdService.class, service).create().startCommand(0, 1);
        // Waits for the service's request to finish storing the content, then checks the values
        // the backend sent and the broadcast.
        assertTrue(AppHost.waitFor(() -> !SpUtil.getStr(app, SpKey.AdsInfo).isEmpty(), 15000));
        assertEquals("1", SpUtil.getAdsInfo(app).indexAdDisplay);
        assertTrue(SpUtil.getAdsInfo(app).indexAdUrl.endsWith("safeKnowledgeInstructionsHtml.do"));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "get_ads_success".equals(i.getAction())));
    }

    @Test
    public void guidePagesBackAndLastButtonSavesVersion() throws Exception {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        AppHost.idle(100);
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back on the last page steps to the previous page instead of leaving the guide.
        assertEquals(1, pager.getCurrentItem());
        assertFalse(controller.get().isFinishing());
        pager.setCurrentItem(2);
        GuideActivity guide = controller.recreate().get(); // rebuilt pages keep their positions
        AppHost.idle(100);
        // Only the current page's fragment has its menu visible, the pager's way of marking the
        // primary item, so only that page's button is clicked.
        for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
            if (page.isMenuVisible()) {
                page.getView().findViewById(R.id.guidepage_button).performClick();
            }
        }
        // The button saves the installed version code, so a later launch skips the guide.
        assertEquals(version(), SpUtil.getInt(app, SpKey.App_Version));
        assertNext(WifiSearchActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void adCountsDownFiveSecondsThenOpensMainScreen() throws Exception {
        AdsActivity ads = adScreen();
        TextView jump = ads.findViewById(R.id.tv_jump);
        // The label counts whole seconds down from 5; one second of looper time takes it to 4.
        assertEquals("5s 跳过", jump.getText().toString());
        AppHost.idle(1000);
        assertEquals("4s 跳过", jump.getText().toString());
        // 4.9 s in total starts nothing; at 5.1 s the main screen starts.
        AppHost.idle(3900);
        assertNull(shadowOf(app).getNextStartedActivity());
        AppHost.idle(200);
        assertNext(WifiSearchActivity.class);
        assertTrue(ads.isFinishing());
    }

    @Test
    public void adSkipOpensMainScreenOnce() throws Exception {
        AdsActivity ads = adScreen();
        ads.findViewById(R.id.tv_jump).performClick();
        assertNext(WifiSearchActivity.class);
        assertTrue(ads.isFinishing());
        // Six more seconds must not bring a second start from the countdown.
        AppHost.idle(6000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Back during the splash countdown or the ad countdown leaves the app: no main screen later. */
    @Test
    public void backDuringCountdownLeavesWithoutMainScreen() throws Exception {
        storeAd("0");
        // Both the splash and the ad screen are checked. storeAd("0") sets the current version, so
        // without the back press the splash would count down to the main screen.
        for (Class<? extends Activity> type : List.of(AppLoadingActivity.class, AdsActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            AppHost.idle(500);
            controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(controller.get().isFinishing());
            // Takes the finishing screen through to destroy as the system would, then lets 6 s of
            // countdown time pass.
            controller.pause().stop().destroy();
            AppHost.idle(6000);
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void adTapOpensWebPageThenMainScreen() throws Exception {
        AdsActivity ads = adScreen();
        tap(ads.findViewById(R.id.rel_root));
        // The ad tap opens the web page for the ad link.
        Intent web = assertNext(WebViewActivity.class);
        ImageView picture = ads.findViewById(R.id.iv_ads); // the ad picture comes from the backend
        // Polls in real time because the picture is fetched from the backend over the network.
        assertTrue(AppHost.waitFor(() -> picture.getDrawable() != null, 8000));
        // While the web page is open, the ad countdown must not open the main screen.
        AppHost.idle(6000);
        assertNull(shadowOf(app).getNextStartedActivity());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        AppTitleBar bar = page.findViewById(R.id.app_title_bar);
        assertEquals("推荐", bar.getTitle().getText().toString());
        assertEquals(AD_URL, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Returning from the web page, even cancelled, opens the main screen.
        shadowOf(ads).receiveResult(web, Activity.RESULT_CANCELED, null);
        assertNext(WifiSearchActivity.class);
    }

    private AdsActivity adScreen() throws Exception {
        // Touching BACKEND first starts the backend before the ad screen requests its picture.
        assertTrue(AppHost.BACKEND.port() > 0);
        storeAd("1");
        return Robolectric.buildActivity(AdsActivity.class).setup().get();
    }

    /** Saves the installed version and ad content the way AdService stores it. */
    private void storeAd(String display) throws Exception {
        SpUtil.setInt(app, SpKey.App_Version, version());
        // The picture address is under ApiConstantParam.HOST, which the JVM proxy settings route
        // to AppHost.BACKEND.
        SpUtil.setStr(app, SpKey.AdsInfo, "{\"indexAdDisplay\":\"" + display + "\",\"indexAdUrl\":\"" + AD_URL
                + "\",\"indexAdPicUrl\":\"" + ApiConstantParam.HOST + "/stub/ad.png\"}");
    }

    /** Starts the activity the launcher starts. */
    private Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher entry is the splash screen before building it with
        // that intent.
        assertEquals(AppLoadingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AppLoadingActivity.class, intent).setup().get();
    }

    private int version() throws Exception {
        // The installed package's versionCode is the value storeAd and the guide button save.
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
    }

    private Intent assertNext(Class<?> type) {
        // Pops the oldest recorded start, and fails with the expected name when nothing was
        // started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps a view bound by xUtils' @Event, which drops a click within 300 ms (real time) of the last. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(350);
        view.performClick();
    }
}
