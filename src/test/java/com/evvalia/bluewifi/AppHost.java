package com.evvalia.bluewifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evvalia.bluewifi.bean.AlipayPreOrderReqBean;
import com.evvalia.bluewifi.bean.LoginTelphoneReqBean;
import com.evvalia.bluewifi.bean.MessageCodeReqBean;
import com.evvalia.bluewifi.bean.UserInfoBean;
import com.evvalia.bluewifi.http.HttpUtil;
import com.evvalia.bluewifi.http.RequestCallBack;
import com.evvalia.bluewifi.utils.ApiConstantParam;
import com.evvalia.bluewifi.utils.FastJsonUtil;
import com.evvalia.bluewifi.utils.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backendstub.BackendStub;

/**
 * Plays the Android host's part for tests and the start command: the backend stand-in on loopback
 * (the JVM's https proxy setting sends the app's requests for ApiConstantParam.HOST to it, and its
 * certificate is the JVM's trust store), the main
 * looper, and the activities and services the app starts.
 */
public final class AppHost {
    public static final BackendStub BACKEND = startBackend();

    private AppHost() {
    }

    private static BackendStub startBackend() {
        BackendStub stub = BackendStub.start(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(stub.port()));
        System.setProperty("javax.net.ssl.trustStore", stub.certificate().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", BackendStub.PASSWORD);
        return stub;
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle(20);
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Moves the main looper's clock on by the given time at once, running what falls due. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper for the given time, moving the clock along with it. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end, millis);
    }

    /**
     * Waits for the next activity the app starts, starting on the way the services it asks for,
     * and brings that activity up; null when none comes in time.
     */
    public static Activity next(long millis) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                startService(service);
            }
            found[0] = shadowOf(app).getNextStartedActivity();
            return found[0] != null;
        }, millis);
        if (found[0] == null || found[0].getComponent() == null) {
            return null;
        }
        return Robolectric.buildActivity(load(found[0]).asSubclass(Activity.class), found[0]).setup().get();
    }

    /**
     * x.Ext.init keeps the first Application it is given for the JVM, but each test has its own:
     * points xUtils (x.app(), where HttpUtil reads the logged-in user) at this test's.
     */
    public static void useCurrentApp() {
        try {
            Field app = x.Ext.class.getDeclaredField("app");
            app.setAccessible(true);
            app.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Changes a setting of the backend stand-in, as an edit of its backend.properties would. */
    public static void backendSetting(String key, String value) {
        try {
            Field settings = BackendStub.class.getDeclaredField("settings");
            settings.setAccessible(true);
            ((java.util.Properties) settings.get(BACKEND)).setProperty(key, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks a view after xUtils' 300 ms guard against double clicks on @Event views has passed. */
    public static void click(View view) {
        run(350);
        view.performClick();
    }

    /** Logs the phone in through the app's own requests, as SmsCodeActivity does, and stores the user. */
    public static UserInfoBean login(String phone) {
        useCurrentApp();
        MessageCodeReqBean codeReq = new MessageCodeReqBean();
        codeReq.setTelphone(phone);
        post(ApiConstantParam.Message_SendTelCode, codeReq);
        LoginTelphoneReqBean loginReq = new LoginTelphoneReqBean();
        loginReq.setTelphone(phone);
        loginReq.setCode(BACKEND.lastCode(phone));
        UserInfoBean user = FastJsonUtil.toBean(post(ApiConstantParam.User_LoginTelphone, loginReq), UserInfoBean.class);
        SpUtil.setUserInfoBean(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** Makes the logged-in phone a VIP for a month: a month order, then Alipay's notification of its payment. */
    public static void vip(String phone) {
        AlipayPreOrderReqBean order = new AlipayPreOrderReqBean();
        order.setPayWay(AlipayPreOrderReqBean.payWay_month);
        order.setNumMonth(1);
        post(ApiConstantParam.AliPay_PreOrder, order);
        if (!BACKEND.notifyPaid(phone)) {
            throw new AssertionError("no order to pay for " + phone);
        }
    }

    /** Sends a request as the stored user through HttpUtil without a screen and returns the reply's data. */
    public static String post(String url, Object bean) {
        HttpUtil httpUtil = new HttpUtil(null, url, bean, true);
        String[] data = new String[1];
        httpUtil.sendPost(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String result) {
                data[0] = dataContent;
            }
        });
        if (!waitFor(() -> data[0] != null, 15000)) {
            throw new AssertionError("no reply from " + url);
        }
        return data[0];
    }

    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) {
        Class<? extends Service> type = (Class<? extends Service>) load(intent);
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    private static Class<?> load(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
