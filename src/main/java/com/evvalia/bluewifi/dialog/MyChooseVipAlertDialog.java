/*
 * A dialog that shows a price and offers three actions: a close image button, a VIP button and an
 * ad button, each running a listener the caller sets. The setters only store values. onCreate, run
 * on the first show, applies them, so listeners, colour and radius must be set before show. show
 * uses the static lastDialog to dismiss the previously shown dialog of this class unless mustAlert
 * is set. When attached, the window is sized to 85 percent of the display width.
 */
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
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalia.bluewifi.R;

/**
 * 提示弹窗
 */

public class MyChooseVipAlertDialog extends Dialog {

    /**
     * One reference shared by every instance. Only dialogs of this class are tracked, so a
     * MyBannerAlertDialog is not dismissed by this one.
     */
    public static MyChooseVipAlertDialog lastDialog;// 上个弹窗
    public ImageView btn_cancle;// 取消按钮

    private View.OnClickListener cancleLis; // 取消回调
    private View.OnClickListener btnVipLis;
    private View.OnClickListener btnAdLis;

    private int dialogBgColor = Color.parseColor("#FFFFFFFF");//弹窗背景颜色
    private int dialogRadius = 10;//弹窗圆角
    private Context myActivity;// 谁创建的弹窗
    public boolean mustAlert = false;//为true时显示不关闭上个弹窗

    /**
     * Inserted as-is into the price label; a null value prints as "null".
     */
    public String money;
    /**
     * These public views stay null until onCreate has run.
     */
    public TextView money_TextView;
    public Button btn_vip;
    public Button btn_ad;

    public MyChooseVipAlertDialog(Context activity, String _money) {
        super(activity);
        myActivity = activity;
        money = _money;
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置【取消按钮】监听回调
     *
     * @param listener
     */
    public void setPositiveButton(View.OnClickListener listener) {
        this.cancleLis = listener;
    }

    /**
     * 设置【VIP按钮】监听回调
     *
     * @param listener
     */
    public void setBtnVipButton(View.OnClickListener listener) {
        this.btnVipLis = listener;
    }


    /**
     * 设置【广告按钮】监听回调
     *
     * @param listener
     */
    public void setBtnAdButton(View.OnClickListener listener) {
        this.btnAdLis = listener;
    }


    /**
     * 设置弹窗背景颜色
     *
     * @param color
     */
    public void setDialogBgColor(int color) {
        this.dialogBgColor = color;
    }

    /**
     * 设置圆角
     *
     * @param radius
     */
    public void setDialogRadius(int radius) {
        this.dialogRadius = radius;
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.aa_dialogWindowAnim);
        // Transparent so that the rounded drawable on the root view defines the visible shape.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Skipped when this dialog is already the last one, so showing it again does not dismiss
        // it.
        if (MyChooseVipAlertDialog.lastDialog != null && MyChooseVipAlertDialog.lastDialog != this && !mustAlert) {
            MyChooseVipAlertDialog.lastDialog.dismiss();
        }
        MyChooseVipAlertDialog.lastDialog = this;
    }

    /**
     * 设置显示时不关闭上个弹窗
     */
    public void setMustAlert() {
        mustAlert = true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        Display d = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        // For example, a 720 px wide display gives 612 px.
        p.width = (int) (d.getWidth() * 0.85);
        dialogWindow.setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Here the stored radius becomes pixels; with density 3.0, 10 dp gives (int)(30.5) = 30
        // px.
        dialogRadius = dip2px(myActivity, dialogRadius);//圆角
        setContentView(R.layout.dialog_choosevip);
        btn_cancle = findViewById(R.id.learn_imageView);
        btn_vip = findViewById(R.id.btn_vip);
        btn_ad = findViewById(R.id.btn_ad);
        money_TextView = findViewById(R.id.money_TextView);
        // For money "30" the label reads ￥30元.
        money_TextView.setText("￥" + money + "元");
        GradientDrawable drawable = new GradientDrawable();//创建drawable
        drawable.setColor(dialogBgColor);
        drawable.setCornerRadius(dialogRadius);
        findViewById(R.id.choosevip_root).setBackground(drawable);
        btn_cancle.setOnClickListener(cancleLis);
        btn_vip.setOnClickListener(btnVipLis);
        // Any listener not set beforehand is null, leaving that button without a click action.
        btn_ad.setOnClickListener(btnAdLis);
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 rounds to the nearest pixel before the cast truncates.
        return (int) (dpValue * scale + 0.5f);
    }

    private int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
