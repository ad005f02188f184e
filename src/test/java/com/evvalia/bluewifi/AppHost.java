package com.evvalia.bluewifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backendstub.BackendStub;

/**
 * Plays the Android host's part for tests and the start command: the backend stand-in on loopback
 * (the JVM's proxy setting sends the app's requests for ApiConstantParam.HOST to it), the main
 * looper, and the activities and services the app starts.
 */
public final class AppHost {
    public static final BackendStub BACKEND = startBackend();

    private AppHost() {
    }

    private static BackendStub startBackend() {
        BackendStub stub = BackendStub.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.port()));
        return stub;
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
