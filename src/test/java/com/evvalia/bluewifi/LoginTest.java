/*
 * Drives the phone-login and SMS-code screens under Robolectric by feeding key events into the
 * views, then checks texts, toasts and started activities. Each test builds its own
 * LoginPhoneActivity after the @Before hook has run. The key and type helpers turn a digit string
 * into down/up key pairs, so the field's own formatting logic runs on every keystroke. The full
 * login test reads the sent code back from BACKEND and puts one digit in each box of
 * VerifyEditText. It then waits for the stored user, the next screen and the backend record.
 */
package com.evvalia.bluewifi;

import static com.evvalia.bluewifi.AppHost.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvalia.bluewifi.activity.LoginPhoneActivity;
import com.evvalia.bluewifi.activity.SmsCodeActivity;
import com.evvalia.bluewifi.activity.WifiSearchActivity;
import com.evvalia.bluewifi.utils.SpUtil;
import com.evvalia.bluewifi.widget.VerifyEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Login: the phone screen (3-4-4 formatting, back twice to exit) and the SMS code screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Robolectric's application for this test; its shadow records activities started from any
     * screen, which the assertions read through getNextStartedActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each test body starts after AppHost.useCurrentApp has been
     * called.
     */
    @Before
    public void useThisApp() {
        AppHost.useCurrentApp();
    }

    private static void key(View view, int keyCode) {
        // Sends a full key press, down then up, so listeners that react to either phase see it.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private static void type(EditText field, String digits) {
        for (char c : digits.toCharArray()) {
            // Maps a digit character to its key code: KEYCODE_0 to KEYCODE_9 are consecutive, so
            // '4' gives KEYCODE_0 + 4. Any non-digit would produce an unrelated code, so callers
            // pass digits only.
            key(field, KeyEvent.KEYCODE_0 + c - '0');
        }
    }

    /** Typing, refusing an empty number, code request, countdown, code entry and login. */
    @Test
    public void logsInWithTheSmsCode() {
        String phone = "13800000040";
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        EditText field = login.findViewById(R.id.telphone_editText);
        // Pressing next with the field still empty must only toast and must start no activity.
        AppHost.click(login.findViewById(R.id.next_bnt));
        assertEquals("手机号必须填写", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        type(field, phone);
        // Eleven digits typed one at a time come out grouped 3-4-4 with spaces: 13800000040
        // becomes "138 0000 0040".
        assertEquals("138 0000 0040", field.getText().toString());
        AppHost.click(login.findViewById(R.id.next_bnt));
        // The cast fails the test if the next screen is anything other than the SMS code screen.
        SmsCodeActivity sms = (SmsCodeActivity) AppHost.next(15000);

        TextView left = sms.findViewById(R.id.lefttime_textView);
        // The resend countdown starts at 60 s and drops by one per second of clock. After another
        // 60 s it reads 0 s, so it stops at zero instead of going negative.
        assertEquals("60s 后重新发送", left.getText().toString());
        AppHost.idle(1000);
        assertEquals("59s 后重新发送", left.getText().toString());
        AppHost.idle(60000);
        assertEquals("0s 后重新发送", left.getText().toString());

        // This is the code the backend produced for this number. No submit button is pressed, so
        // the screen is expected to finish by itself once every box holds its digit.
        String code = BACKEND.lastCode(phone);
        VerifyEditText boxes = sms.findViewById(R.id.smscode_editText);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        assertTrue(AppHost.waitFor(sms::isFinishing, 15000));
        // The locally stored user carries the bare number, without the formatting spaces shown in
        // the field.
        assertEquals(phone, SpUtil.getUserInfoBean(app).getTelphone());
        assertEquals(WifiSearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The backend's user record comes to include the app's package name; this is polled for up
        // to 15 s.
        assertTrue(AppHost.waitFor(() -> BACKEND.user(phone).contains(app.getPackageName()), 15000));
        // The WifiSearchActivity intent was already taken off the queue above, so any intent found
        // within 1.5 s would mean a second screen was started.
        assertFalse(AppHost.waitFor(() -> shadowOf(app).getNextStartedActivity() != null, 1500));
    }

    /** After the 3-4-4 reformat the cursor stays at the end: delete and typing work on the last digit. */
    @Test
    public void deletesFromTheFormattedNumber() {
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        EditText field = login.findViewById(R.id.telphone_editText);
        type(field, "13800000041");
        key(field, KeyEvent.KEYCODE_DEL);
        // Delete removes the last digit; trim allows a trailing separator left after the delete,
        // so only the digits and inner grouping are compared.
        assertEquals("138 0000 004", field.getText().toString().trim());
        type(field, "2");
        // The new digit lands at the end, which shows the cursor stayed at the end after the
        // reformat.
        assertEquals("138 0000 0042", field.getText().toString());
    }

    /**
     * Back once only warns; the warning wears off after 2 s; back twice within 2 s exits, and a
     * later login screen warns again on one press.
     */
    @Test
    public void backTwiceWithinTwoSecondsExits() {
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        // One down event is reused for every press; onKeyDown is called directly, so no dispatch
        // or up event is involved.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再点击一次返回退出程序", ShadowToast.getTextOfLatestToast());
        // 3 s passes the 2 s window, so the next press counts as a first press again and must not
        // exit; only the press right after it does.
        AppHost.idle(3000);
        login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(login.isFinishing());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(login.isFinishing());
        AppHost.idle(3000);
        // A fresh screen built after the exit must again need two presses, so the time of the
        // first press does not carry over between instances.
        LoginPhoneActivity next = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        next.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(next.isFinishing());
        // Moves the clock past the 2 s window before the test ends.
        AppHost.idle(3000);
    }
}
