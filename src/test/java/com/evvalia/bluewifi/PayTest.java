/*
 * Walks through VIP-month and one-day purchases, using JPay's static paid flag to switch between a
 * cancelled and a successful payment. It checks screens, toasts, started activities and the
 * backend's user record. openPay pauses the choreographer and records each distinct text of the
 * VIP counter as the clock moves, so an animated climb can be told apart from a value set all at
 * once. vipFor looks in the backend's user text for a date a given number of months from today.
 * The @After hook resets the flag so a paid state does not leak into the next test.
 */
package com.evvalia.bluewifi;

import static com.evvalia.bluewifi.AppHost.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvalia.bluewifi.activity.PayActivity;
import com.evvalia.bluewifi.activity.PayOneDayActivity;
import com.evvalia.bluewifi.activity.WifiResultActivity;
import com.evvalia.bluewifi.activity.WifiSearchActivity;
import com.jpay.alipay.JPay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/** Buying VIP months (PayActivity) and one day (PayOneDayActivity) through JPay. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The counter value openPay saw last; buysVipMonths compares the value from two openings.
     */
    private int vips;

    @After
    public void unpaid() throws Exception {
        // JPay.paid is reached by reflection as a static field, hence the null target.
        field(JPay.class, "paid").set(null, false);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * True only while the latest dialog is still showing with exactly this message; a dismissed or
     * older dialog does not count.
     */
    private static boolean alertShows(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && message.equals(text(dialog.getWindow().getDecorView(), R.id.aadialog_message));
    }

    private Intent nextStarted(long millis) {
        Intent[] found = new Intent[1];
        // The lambda keeps each polled intent, so the caller gets the one that ended the wait, or
        // null if none arrives within millis.
        AppHost.waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null, millis);
        return found[0];
    }

    /** Whether the user's VIP time ends the given months from today. */
    private static boolean vipFor(String phone, int months) {
        // Example: vipFor(phone, 3) formats the date three calendar months from now as yyyy-MM-dd
        // and looks for that text in the backend's user record.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, months);
        return BACKEND.user(phone).contains(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
    }

    /** Opens PayActivity; checks the VIP count climbs to the value it ends at, returned in `vips`. */
    private PayActivity openPay() {
        ShadowChoreographer.setPaused(true); // frames only as the clock moves, so the climb shows
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        TextView count = pay.findViewById(R.id.usercount_textView);
        Set<String> shown = new HashSet<>();
        // Adds each distinct counter text; the wait ends early once more than 30 distinct values
        // are seen, or else after 8 s.
        AppHost.waitFor(() -> shown.add(count.getText().toString()) && shown.size() > 30, 8000);
        // Runs a further 1.6 s so the climb has settled before the final value is read.
        AppHost.run(1600);
        // More than three distinct texts show that the number climbed rather than jumped.
        assertTrue(shown.size() > 3);
        vips = Integer.parseInt(count.getText().toString());
        return pay;
    }

    /** VIP months: packages, agreement, unpaid answer, a chosen package paid, and the VIP count. */
    @Test
    public void buysVipMonths() throws Exception {
        String phone = "13800000050";
        AppHost.login(phone);
        PayActivity pay = openPay();
        int before = vips;
        View root = pay.getWindow().getDecorView();
        // Prices come from the backend, so the third package is polled for; by then the first
        // package's price is set as well.
        assertTrue(AppHost.waitFor(() -> text(root, R.id.price3_textView).equals("120.00"), 15000));
        assertEquals("18.00", text(root, R.id.price1_textView));

        // On this screen the checkbox starts checked: the first click clears it and pay is refused
        // with the agreement toast, and the second click checks it again.
        AppHost.click(pay.findViewById(R.id.agree_checkBox));
        AppHost.click(pay.findViewById(R.id.pay_bnt));
        assertEquals("您需要同意《用户协议》，请选中勾选框", ShadowToast.getTextOfLatestToast());
        AppHost.click(pay.findViewById(R.id.agree_checkBox));
        AppHost.click(pay.findViewById(R.id.pay_bnt));
        // With paid false, the attempt comes back cancelled and shown in an alert.
        assertTrue(AppHost.waitFor(() -> alertShows("取消了支付"), 15000));
        // The payment notice for the default package sets the end date three months from today.
        assertTrue(BACKEND.notifyPaid(phone));
        assertTrue(vipFor(phone, 3));

        AppHost.click(pay.findViewById(R.id.price3_constraint));
        // The flag is set after choosing the third package, so this attempt succeeds.
        field(JPay.class, "paid").set(null, true);
        AppHost.click(pay.findViewById(R.id.pay_bnt));
        assertTrue(AppHost.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals(WifiSearchActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
        assertTrue(BACKEND.notifyPaid(phone));
        // The end date is now 15 months out: the 3 months from the first notice plus 12 from the
        // third package.
        assertTrue(vipFor(phone, 15));
        openPay();
        // A new pay screen shows one more VIP than before the purchase.
        assertEquals(before + 1, vips);
    }

    private PayOneDayActivity payOneDay() {
        // The extras the one-day screen reads: record 7, scan type WIFI and 3 hosts, which show up
        // in the host count and the tip.
        Intent intent = new Intent(app, PayOneDayActivity.class).putExtra("scanRecordId", 7)
                .putExtra("scanType", "WIFI").putExtra("hostSize", 3);
        return Robolectric.buildActivity(PayOneDayActivity.class, intent).setup().get();
    }

    /** One day with choosePayStatus "0": host count, day price, agreement, unpaid, paid, VIP button. */
    @Test
    public void buysOneDay() throws Exception {
        String phone = "13800000051";
        AppHost.login(phone);
        PayOneDayActivity pay = payOneDay();
        View root = pay.getWindow().getDecorView();
        assertEquals("3", text(root, R.id.hostSize_textView));
        assertTrue(text(root, R.id.vippaytip_textView).contains("3 台设备"));
        // The day price text appears only after the backend answers, so it is polled for.
        assertTrue(AppHost.waitFor(() -> text(root, R.id.alipaymoney_TextView).equals("￥3.00元"), 15000));
        // With choosePayStatus at "0", both the day payment block and the VIP button are visible.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.paywayone_constraint).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.govip_btn).getVisibility());

        // Here the checkbox starts unchecked, so pay is refused until it is clicked once.
        AppHost.click(pay.findViewById(R.id.pay_bnt));
        assertEquals("您需要同意《用户协议》，请选中勾选框", ShadowToast.getTextOfLatestToast());
        AppHost.click(pay.findViewById(R.id.agree_checkBox));
        AppHost.click(pay.findViewById(R.id.pay_bnt));
        assertTrue(AppHost.waitFor(() -> alertShows("取消了支付"), 15000));
        field(JPay.class, "paid").set(null, true);
        AppHost.click(pay.findViewById(R.id.pay_bnt));
        // A paid day opens the results screen for record 7 with busType REALTIME.
        Intent result = nextStarted(8000);
        assertEquals(WifiResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(7, result.getIntExtra("scanRecordId", 0));
        assertEquals("REALTIME", result.getStringExtra("busType"));
        assertTrue(BACKEND.notifyPaid(phone));

        // The VIP button leads to the month purchase screen.
        AppHost.click(pay.findViewById(R.id.govip_btn));
        assertEquals(PayActivity.class.getName(), nextStarted(2000).getComponent().getClassName());
    }

    /** One day: choosePayStatus "1" shows only the VIP button, "2" only the day payment. */
    @Test
    public void choosePayStatusPicksTheParts() throws Exception {
        AppHost.login("13800000052");
        try {
            // backendSetting changes a value on the backend, hence the finally block that restores
            // "0" even when an assertion fails.
            AppHost.backendSetting("choosePayStatus", "1");
            PayOneDayActivity vipOnly = payOneDay();
            View vip = vipOnly.findViewById(R.id.govip_btn);
            // Polled, because the screen applies the setting only after its request returns.
            assertTrue(AppHost.waitFor(() -> vip.getVisibility() == View.VISIBLE, 15000));
            assertEquals(View.GONE, vipOnly.findViewById(R.id.paywayone_constraint).getVisibility());

            AppHost.backendSetting("choosePayStatus", "2");
            PayOneDayActivity dayOnly = payOneDay();
            View day = dayOnly.findViewById(R.id.paywayone_constraint);
            assertTrue(AppHost.waitFor(() -> day.getVisibility() == View.VISIBLE
                    && text(day, R.id.alipaymoney_TextView).equals("￥3.00元"), 15000));
            assertEquals(View.GONE, dayOnly.findViewById(R.id.govip_btn).getVisibility());
        } finally {
            AppHost.backendSetting("choosePayStatus", "0");
        }
    }
}
