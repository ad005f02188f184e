/*
 * Runs Robolectric checks of rules beneath the account screens: SpUtil storing the user and ads
 * beans, StringUtil price and duration formats, and when a failed HttpUtil request shows an alert
 * dialog. alertAfter posts a phone login with a code that no SMS request produced. It waits for
 * onFinished, then compares the shown-dialog count before and after the request to tell whether an
 * alert appeared.
 */
package com.evvalia.bluewifi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.evvalia.bluewifi.AppHost;
import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.activity.FeedbackInfoActivity;
import com.evvalia.bluewifi.bean.LoginTelphoneReqBean;
import com.evvalia.bluewifi.bean.UserInfoBean;
import com.evvalia.bluewifi.http.HttpUtil;
import com.evvalia.bluewifi.http.RequestCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Rules under the account screens: stored beans, price/time formats, request alerts. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Robolectric gives each test a fresh application, so stored preferences start empty; the null
     * checks at the start of tests depend on that.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedUserRoundTripsAndClears() {
        assertNull(SpUtil.getUserInfoBean(context));
        UserInfoBean user = new UserInfoBean();
        user.setId(7);
        user.setVipEndtime("2027-01-01 00:00:00");
        SpUtil.setUserInfoBean(context, user);
        assertEquals("2027-01-01 00:00:00", SpUtil.getUserInfoBean(context).getVipEndtime());
        // The login user id comes from the stored bean, so 7 here and 0 once the bean is cleared.
        assertEquals(7, SpUtil.getLoginUserId(context));
        SpUtil.setUserInfoBean(context, null);
        assertNull(SpUtil.getUserInfoBean(context));
        assertEquals(0, SpUtil.getLoginUserId(context));
    }

    @Test
    public void adsInfoIsEmptyUntilStoredThenReadBack() {
        // getAdsInfo returns an object even when nothing is stored; only its fields are null.
        assertNull(SpUtil.getAdsInfo(context).indexAdDisplay);
        SpUtil.setStr(context, SpKey.AdsInfo, "{\"indexAdDisplay\":\"1\"}");
        assertEquals("1", SpUtil.getAdsInfo(context).indexAdDisplay);
    }

    @Test
    public void pricesAndTimesAreFormatted() {
        // Two decimals: 0.111 is cut to 0.11 and 5 is padded to 5.00.
        assertEquals("0.11", StringUtil.get2price("0.111"));
        assertEquals("5.00", StringUtil.get2price("5"));
        assertEquals("4", StringUtil.get2nopointprice("3.5"));
        // 59 s gives 00:59 and 90 s gives 01:30. 3725 s is 1 h 2 min 5 s, so the hour field
        // appears as 01:02:05.
        assertEquals("00:59", StringUtil.formatSeconds(59));
        assertEquals("01:30", StringUtil.formatSeconds(90));
        assertEquals("01:02:05", StringUtil.formatSeconds(3725));
    }

    @Test
    public void failureReplyAlertsOnBaseActivityOnlyWhenReqShowAlertIsSet() {
        FeedbackInfoActivity activity = Robolectric.buildActivity(FeedbackInfoActivity.class).setup().get();
        // The flag is false here, yet an alert shows: this activity alerts on its own, and the
        // message is the reply to the unmatched code.
        assertEquals("验证码错误", alertAfter(activity, ApiConstantParam.User_LoginTelphone, false));
        activity.reqShowAlert = false;
        // The flag passed is true, so the missing alert comes from reqShowAlert being turned off.
        assertNull(alertAfter(activity, ApiConstantParam.User_LoginTelphone, true));
    }

    @Test
    public void networkErrorAlertsOnOtherActivityOnlyWhenHttpUtilSaysSo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The backend answers any path outside its list with 404, so this request fails at the
        // network level rather than with an error reply.
        String missing = ApiConstantParam.HOST + "/api/missing.do";
        assertEquals("网络请求失败", alertAfter(activity, missing, true));
        assertNull(alertAfter(activity, missing, false));
    }

    @Test
    public void failureWithoutActivityIsSilent() {
        // With no activity there is nothing to show a dialog on, even though the flag asks for
        // one.
        assertNull(alertAfter(null, ApiConstantParam.User_LoginTelphone, true));
    }

    /** Sends a login with a code never sent and returns the alert's message, or null when none shows. */
    private static String alertAfter(Activity activity, String url, boolean alertNotBaseActivity) {
        LoginTelphoneReqBean bean = new LoginTelphoneReqBean();
        bean.setTelphone("1380000070");
        bean.setCode("0000");
        HttpUtil http = new HttpUtil(activity, url, bean);
        http.setReqShowAlertNotBaseActivity(alertNotBaseActivity);
        // The shown-dialog list keeps dialogs from earlier calls in the same test, so only growth
        // past this count means a new alert.
        int shown = ShadowDialog.getShownDialogs().size();
        // A one-element array lets the anonymous callback set the flag, since a captured local
        // must stay effectively final.
        boolean[] done = new boolean[1];
        http.sendPost(new RequestCallBack<String>(http) {
            public void onMySuccess(String result) {
            }

            public void onFinished() {
                done[0] = true;
            }
        });
        // The test fails if onFinished does not run within 15 s; the dialog check below must not
        // run before the reply is handled.
        assertTrue(AppHost.waitFor(() -> done[0], 15000));
        if (ShadowDialog.getShownDialogs().size() == shown) {
            return null;
        }
        // Reads the message view of the newest dialog, which the count check above shows was
        // opened by this request.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.aadialog_message)).getText().toString();
    }
}
