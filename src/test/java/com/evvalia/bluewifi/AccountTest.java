/*
 * Robolectric tests of the account screens: the Me page with its cached and server user, scan
 * history paging, feedback length rules, settings with the version check and policy pages, and
 * logout or account cancel. Users are created through AppHost.login, and requests go to the shared
 * AppHost.BACKEND, so each test uses its own phone number and resets any backend setting it
 * changes. Screens are built with start. Navigation is checked through the next intent Robolectric
 * recorded, without running the target screen.
 */
package com.evvalia.bluewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.evvalia.bluewifi.activity.FeedbackInfoActivity;
import com.evvalia.bluewifi.activity.LoginPhoneActivity;
import com.evvalia.bluewifi.activity.MyWifiSearchRecordActivity;
import com.evvalia.bluewifi.activity.PayActivity;
import com.evvalia.bluewifi.activity.SettingMainActivity;
import com.evvalia.bluewifi.activity.WebViewActivity;
import com.evvalia.bluewifi.activity.WifiMeActivity;
import com.evvalia.bluewifi.activity.WifiResultActivity;
import com.evvalia.bluewifi.bean.SaveScanRecordListReqBean;
import com.evvalia.bluewifi.bean.UserInfoBean;
import com.evvalia.bluewifi.bean.enums.ScanTypeEnum;
import com.evvalia.bluewifi.utils.ApiConstantParam;
import com.evvalia.bluewifi.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The Me page, scan history, feedback and settings, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void mePageShowsCachedUserThenServerUserAndOpensPages() {
        String phone = "1380000060";
        // login stores the user locally, and the Me page shows that copy before its own request
        // returns; vip changes only the server copy, so the two differ.
        UserInfoBean cached = AppHost.login(phone);
        AppHost.vip(phone);
        WifiMeActivity me;
        synchronized (AppHost.BACKEND) { // holds the replies back while the cache is on show
            me = start(WifiMeActivity.class);
            // These values reflect the stored, non-VIP user, because the backend cannot answer
            // while the lock is held.
            assertEquals(phone, text(me, R.id.phone_textview));
            assertEquals(cached.getUdid() + "", text(me, R.id.udid_textView));
            assertEquals("未开通特权会员", text(me, R.id.vipEndTime_textView));
            assertEquals("普通会员", text(me, R.id.vipType_textView));
        }
        // After the lock is released, the looper runs until the server reply replaces the member
        // type; the end time must then match the backend's own record.
        assertTrue(AppHost.waitFor(() -> "年费特权会员".equals(text(me, R.id.vipType_textView)), 10000));
        assertEquals(JSON.parseObject(AppHost.BACKEND.user(phone)).getString("vipEndtime"),
                text(me, R.id.vipEndTime_textView));
        // ids and pages are parallel arrays: each entry is clicked and must start the page at the
        // same index.
        int[] ids = {R.id.line3, R.id.line4, R.id.line5, R.id.lin_action};
        Class<?>[] pages = {PayActivity.class, MyWifiSearchRecordActivity.class, FeedbackInfoActivity.class,
                SettingMainActivity.class};
        for (int i = 0; i < ids.length; i++) {
            AppHost.click(me.findViewById(ids[i]));
            // getNextStartedActivity pops the intent, so each check sees only the activity started
            // by its own click.
            assertEquals(pages[i].getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void offstatusOneHidesLinesOneToThree() {
        // BACKEND is shared by every test, so the setting is restored in finally even when an
        // assertion fails.
        AppHost.backendSetting("offstatus", "1");
        try {
            WifiMeActivity me = start(WifiMeActivity.class);
            // Waiting on line3 covers the server reply. Once it arrives, line1 must also be hidden
            // while line4 stays visible.
            assertTrue(AppHost.waitFor(() -> me.findViewById(R.id.line3).getVisibility() == View.GONE, 10000));
            assertEquals(View.GONE, me.findViewById(R.id.line1).getVisibility());
            assertEquals(View.VISIBLE, me.findViewById(R.id.line4).getVisibility());
        } finally {
            AppHost.backendSetting("offstatus", "0");
        }
    }

    @Test
    public void historyPagesByTenRefreshesAndOpensRecord() {
        AppHost.login("1380000061");
        SaveScanRecordListReqBean record = new SaveScanRecordListReqBean();
        record.setScanType(ScanTypeEnum.WIFI);
        String lastId = null;
        // Twelve uploads make one full page of ten plus two more; lastId keeps the id of wifi12,
        // the last upload.
        for (int i = 1; i <= 12; i++) {
            record.setScanName("wifi" + i);
            lastId = AppHost.post(ApiConstantParam.ScanRecord_Upload, record);
        }
        MyWifiSearchRecordActivity history = start(MyWifiSearchRecordActivity.class);
        RecyclerView list = history.findViewById(R.id.wifi_RecyclerView);
        // The first page holds 10. Pulling up loads the other 2, a further pull finds nothing and
        // shows a toast, and pulling down refreshes back to the first 10.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 10, 10000));
        pull(history, list, true);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 12, 10000));
        pull(history, list, true);
        assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("没有数据了"), 10000));
        pull(history, list, false);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 10, 10000));
        // Lets the list lay out after the refresh so position 0 has a bound view holder;
        // findViewHolderForAdapterPosition returns null otherwise.
        AppHost.run(200);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The newest upload is listed first.
        assertEquals("wifi12", ((TextView) first.findViewById(R.id.scanname_textView)).getText().toString());
        first.performClick();
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(WifiResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("HISTORY", opened.getStringExtra("busType"));
        // The record id arrives as an int extra and must equal the string id the last upload
        // returned.
        assertEquals(Integer.parseInt(lastId), opened.getIntExtra("scanRecordId", -1));
    }

    @Test
    public void feedbackCountsDownRefusesBlankAndSubmits() {
        String phone = "1380000062";
        AppHost.login(phone);
        FeedbackInfoActivity feedback = start(FeedbackInfoActivity.class);
        EditText edit = feedback.findViewById(R.id.desrc_editText);
        // The counter starts at the 3000 limit and counts whitespace too, so three spaces leave
        // 2997.
        assertEquals("还可以输入3000字数", text(feedback, R.id.leftcharcount_textView));
        edit.setText("   ");
        assertEquals("还可以输入2997字数", text(feedback, R.id.leftcharcount_textView));
        // Whitespace-only text is refused with a toast.
        AppHost.click(feedback.findViewById(R.id.submit_bnt));
        assertTrue(ShadowToast.showedToast("请输入内容"));
        edit.setText("检测很快");
        AppHost.click(feedback.findViewById(R.id.submit_bnt));
        // Success finishes the screen, and the backend must hold exactly this one text for the
        // phone.
        assertTrue(AppHost.waitFor(feedback::isFinishing, 10000));
        assertTrue(ShadowToast.showedToast("提交成功，感谢您的宝贵意见"));
        assertEquals(Collections.singletonList("检测很快"), AppHost.BACKEND.feedback(phone));
    }

    /** Rule: text over 3000 characters is cut to its first 3000; exactly 3000 is kept. */
    @Test
    public void feedbackCutsTextOverTheLimit() {
        FeedbackInfoActivity feedback = start(FeedbackInfoActivity.class);
        EditText edit = feedback.findViewById(R.id.desrc_editText);
        // 2999 characters plus one make exactly 3000, the limit, which is kept without a toast.
        String full = "好".repeat(2999) + "a";
        edit.setText(full);
        assertFalse(ShadowToast.showedToast("超出字数限制"));
        // Five more characters make 3005; the text is cut back to full and the counter shows 0.
        edit.setText(full + "bcdef");
        assertEquals(full, edit.getText().toString());
        assertEquals("还可以输入0字数", text(feedback, R.id.leftcharcount_textView));
        assertTrue(ShadowToast.showedToast("超出字数限制"));
    }

    @Test
    public void settingsShowVersionOfferNewerOneAndOpenPages() {
        SettingMainActivity settings = start(SettingMainActivity.class);
        // The backend announces a newer version, which makes the hint visible once its reply
        // arrives.
        assertEquals("当前版本：V1.1", text(settings, R.id.version_textView));
        assertTrue(AppHost.waitFor(
                () -> settings.findViewById(R.id.newVersion_textView).getVisibility() == View.VISIBLE, 10000));
        // Clicking the version row opens a dialog naming the newer version.
        AppHost.click(settings.findViewById(R.id.version_constraint));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.aadialog_message);
        assertEquals("有新版本V1.2可以更新", message.getText().toString());
        // Each row must open WebViewActivity with the title and page address found at the same
        // index of pages.
        int[] ids = {R.id.userPolicy_constrain, R.id.privacyPolicy_constrain, R.id.aboutUs_constrain};
        String[][] pages = {{"用户协议", ApiConstantParam.Html_AppUserPolicyHtml},
                {"隐私政策", ApiConstantParam.Html_AppPrivacyPolicyHtml}, {"关于我们", ApiConstantParam.Html_AboutUsDesrcHtml}};
        for (int i = 0; i < ids.length; i++) {
            AppHost.click(settings.findViewById(ids[i]));
            Intent page = shadowOf(settings).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i][0], page.getStringExtra("mytitle"));
            assertEquals(pages[i][1], page.getStringExtra("bundleData"));
        }
    }

    @Test
    public void settingsExitClosesAppAndCancelClearsUser() {
        AppHost.login("1380000063");
        WifiMeActivity me = start(WifiMeActivity.class);
        SettingMainActivity settings = start(SettingMainActivity.class);
        // Confirming the exit finishes both the settings screen and the Me page started before it.
        AppHost.click(settings.findViewById(R.id.logout_textView));
        confirm();
        assertTrue(settings.isFinishing() && me.isFinishing());
        // A fresh settings screen, since the first is finishing. Cancelling the account must clear
        // the stored user, finish the screen and open the phone login.
        SettingMainActivity again = start(SettingMainActivity.class);
        AppHost.click(again.findViewById(R.id.cancle_textView));
        confirm();
        assertNull(SpUtil.getUserInfoBean(again));
        assertTrue(again.isFinishing());
        assertEquals(LoginPhoneActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Drags the refresh layout up (load more) or down (refresh). */
    private static void pull(Activity activity, RecyclerView list, boolean up) {
        // Scrolls to the end for a load-more drag or to the top for a refresh, then runs the
        // looper so the scroll settles before the gesture.
        list.scrollToPosition(up ? list.getAdapter().getItemCount() - 1 : 0);
        AppHost.run(100);
        View layout = activity.findViewById(R.id.refreshLayout);
        // The drag starts at the layout's center and moves 400 px: negative dy goes up and loads
        // more, positive dy goes down and refreshes.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f, dy = up ? -400 : 400;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // ACTION_DOWN is 0, so only the first event is at the start point; MOVE and UP both
            // land at y + dy, all with the same time stamp.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, action == 0 ? y : y + dy, 0));
        }
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // and its first requests are sent on return.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        // Confirms the most recent dialog by clicking its positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.aadialog_positive).performClick();
    }
}
