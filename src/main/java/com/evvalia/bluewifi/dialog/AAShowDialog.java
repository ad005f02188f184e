/*
 * Static helpers that build an AAMyAlertDialog with one positive button, a message and an optional
 * title, then show it. Most overloads forward to the five-argument version with null button text,
 * so the default label is used. The four-argument Activity version differs: its button always
 * closes the activity with plain finish().
 */
package com.evvalia.bluewifi.dialog;

import android.app.Activity;
import android.view.View;

import com.evvalia.bluewifi.activity.BaseFragmentActivity;
import com.evvalia.bluewifi.utils.StringUtil;

public class AAShowDialog {

    public static void showAlert(Activity context, String text) {
        // Passing false means tapping the button also closes the activity.
        AAShowDialog.showAlert(false, context, null, null, text);
    }

    public static void showAlert(boolean noFinish, Activity context, String text) {
        showAlert(noFinish, context, null, null, text);
    }

    public static void showAlert(boolean noFinish, final Activity context, String buttonText, String title, String text) {
        final AAMyAlertDialog md = new AAMyAlertDialog(context);
        md.setPositiveButton(StringUtil.isEmpty(buttonText) ? "确 定" : buttonText, new View.OnClickListener() {
            public void onClick(View v) {
                md.dismiss();
                // Closing goes through animFinish, so the context must be a BaseFragmentActivity.
                // For any other Activity the cast throws, the exception is printed and the
                // activity stays open.
                if (!noFinish) {
                    try {
                        ((BaseFragmentActivity) context).animFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        md.setMessage(text);
        // An empty title is skipped, so the dialog's own title is left untouched.
        if (!StringUtil.isEmpty(title)) {
            md.setTitle(title);
        }
        md.show();
    }

    public static void showAlert(Activity context, String buttonText, String title, String text) {
        final AAMyAlertDialog md = new AAMyAlertDialog(context);
        md.setPositiveButton(StringUtil.isEmpty(buttonText) ? "确 定" : buttonText, new View.OnClickListener() {
            public void onClick(View v) {
                md.dismiss();
                // Plain finish(), without the animFinish call used by the five-argument version.
                context.finish();
            }
        });
        md.setMessage(text);
        if (!StringUtil.isEmpty(title)) {
            md.setTitle(title);
        }
        md.show();
    }


    public static void showAlert(boolean noFinish, Activity context, String title, String text) {
        showAlert(noFinish, context, null, title, text);
    }

    public static void showAlert(Activity context, String title, String text) {
        showAlert(false, context, null, title, text);
    }

}
