package com.evvalia.bluewifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.evvalia.bluewifi.R;

/**
 * 加载弹窗: a spinner and a message.
 */
public class AALoadingDialog extends Dialog {

    private String msg;//提示文字
    private int dialogBgColor = Color.parseColor("#FFFFFFFF");//弹窗背景颜色
    private int dialogRadius = 10;//弹窗圆角
    private Context myActivity;

    public AALoadingDialog(Context activity) {
        super(activity);
        myActivity = activity;
        setCanceledOnTouchOutside(false);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.aa_dialogWindowAnim);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_aa_loading);
        GradientDrawable drawable = new GradientDrawable();//创建drawable
        drawable.setColor(dialogBgColor);
        drawable.setCornerRadius(dialogRadius * myActivity.getResources().getDisplayMetrics().density);
        findViewById(R.id.aaloading_root).setBackground(drawable);
        ((TextView) findViewById(R.id.aaloading_msg)).setText(msg);
    }

}
