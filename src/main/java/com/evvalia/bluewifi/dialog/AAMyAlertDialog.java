package com.evvalia.bluewifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evvalia.bluewifi.R;

/**
 * 提示弹窗: title, message, red message and two buttons. The setters may run before show, so
 * the values are kept and applied in onCreate; a title, red message or button never set stays
 * hidden.
 */
public class AAMyAlertDialog extends Dialog {

    private String title;//标题
    private String message;//内容
    private String messageRed;//红色内容
    private String positiveText;//确定按钮文字
    private String negativeText;//取消按钮文字
    private View.OnClickListener positiveLis;//确定回调
    private View.OnClickListener negativeLis;//取消回调

    private int dialogBgColor = Color.parseColor("#FFFFFFFF");//弹窗背景颜色
    private int dialogRadius = 10;//弹窗圆角
    private Context myActivity;

    public AAMyAlertDialog(Context activity) {
        super(activity);
        myActivity = activity;
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageRed(String messageRed) {
        this.messageRed = messageRed;
    }

    /**
     * 设置【确定按钮】文字与监听回调
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveLis = listener;
    }

    /**
     * 设置【取消按钮】文字与监听回调
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeLis = listener;
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.aa_dialogWindowAnim);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        Display d = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The width is 85% of the display width.
        p.width = (int) (d.getWidth() * 0.85);
        dialogWindow.setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_aa_alert);
        GradientDrawable drawable = new GradientDrawable();//创建drawable
        drawable.setColor(dialogBgColor);
        drawable.setCornerRadius(dip2px(myActivity, dialogRadius));
        findViewById(R.id.aadialog_root).setBackground(drawable);
        setText(findViewById(R.id.aadialog_title), title);
        setText(findViewById(R.id.aadialog_message), message);
        setText(findViewById(R.id.aadialog_message_red), messageRed);
        setButton(findViewById(R.id.aadialog_positive), positiveText, positiveLis);
        setButton(findViewById(R.id.aadialog_negative), negativeText, negativeLis);
    }

    //为null时隐藏
    private void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    private void setButton(Button button, String text, View.OnClickListener listener) {
        setText(button, text);
        button.setOnClickListener(listener);
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
