/*
 * Runs the app from AppLoadingActivity under Robolectric and follows each screen it opens via
 * AppHost.next, until none arrives within 8 seconds. It then prints the last screen's class and
 * the visible text in its view tree. Nothing is asserted: the printed output is the result.
 */
package com.evvalia.bluewifi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalia.bluewifi.activity.AppLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the app from its launcher activity under Robolectric
 * against the backend stand-in, follows the screens it opens and prints the one it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        System.out.println("Backend stand-in on 127.0.0.1:" + AppHost.BACKEND.port());
        Activity screen = Robolectric.buildActivity(AppLoadingActivity.class).setup().get();
        // AppHost.next also starts any services requested along the way; the loop ends at the
        // first 8-second gap.
        for (Activity next = AppHost.next(8000); next != null; next = AppHost.next(8000)) {
            System.out.println("Opened " + next.getClass().getSimpleName());
            screen = next;
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts print in depth-first order, all with the same indent, since indent is passed
            // down unchanged.
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
