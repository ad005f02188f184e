/*
 * A dialog that shows a swipeable banner from a caller-supplied BannerLearnAdapter on a rounded
 * background, with an image button whose click listener the caller provides. The setters only
 * store values. onCreate, run on the first show, reads them to build the background and wire the
 * listener, so they must be called before show. show also keeps a single dialog visible: through
 * the static lastDialog it dismisses the previous banner dialog unless this one is marked
 * mustAlert. When attached, the window width is fixed at 85 percent of the display.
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
import android.widget.ImageView;

import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.adapter.BannerLearnAdapter;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

/**
 * 轮播弹窗
 */

public class MyBannerAlertDialog extends Dialog {

    /**
     * Shared by all instances; holds the most recently shown dialog so the next show can dismiss
     * it.
     */
    public static MyBannerAlertDialog lastDialog;// 上个弹窗
    public ImageView btn_cancle;// 取消按钮
    private Banner dialog_banner;
    private BannerLearnAdapter bannerLearnAdapter;

    private View.OnClickListener cancleLis; // 取消回调

    /**
     * Opaque white by default; becomes the GradientDrawable fill in onCreate.
     */
    private int dialogBgColor = Color.parseColor("#FFFFFFFF");//弹窗背景颜色
    /**
     * Given in dp and converted to px in onCreate.
     */
    private int dialogRadius = 10;//弹窗圆角
    private Context myActivity;
    public boolean mustAlert = false;//为true时显示不关闭上个弹窗

    public MyBannerAlertDialog(Context activity, BannerLearnAdapter adapter) {
        super(activity);
        myActivity = activity;
        bannerLearnAdapter = adapter;
        // A tap outside the dialog does not close it.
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
        // A transparent window background lets the rounded GradientDrawable corners show instead
        // of a rectangular frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The previous dialog is dismissed after super.show, so the new one is already on screen.
        // Showing the same instance again does not dismiss itself.
        if (MyBannerAlertDialog.lastDialog != null && MyBannerAlertDialog.lastDialog != this && !mustAlert) {
            MyBannerAlertDialog.lastDialog.dismiss();
        }
        MyBannerAlertDialog.lastDialog = this;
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
        // For example, a 1080 px wide display gives 918 px.
        p.width = (int) (d.getWidth() * 0.85);
        dialogWindow.setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With density 2.0, 10 dp becomes (int)(10*2+0.5) = 20 px.
        dialogRadius = dip2px(myActivity, dialogRadius);//圆角
        setContentView(R.layout.dialog_banner);
        btn_cancle = findViewById(R.id.learn_imageView);
        dialog_banner = findViewById(R.id.dialog_banner);
        GradientDrawable drawable = new GradientDrawable();//创建drawable
        drawable.setColor(dialogBgColor);
        drawable.setCornerRadius(dialogRadius);
        findViewById(R.id.banner_root).setBackground(drawable);
        // A listener left unset is null, so the button gets no click handling.
        btn_cancle.setOnClickListener(cancleLis);
        initBanner();
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating.
        return (int) (dpValue * scale + 0.5f);
    }

    private int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private void initBanner() {
        dialog_banner.setAdapter(bannerLearnAdapter);
        dialog_banner.setIndicator(new CircleIndicator(myActivity));
        dialog_banner.setIndicatorNormalColorRes(R.color.colorAccent);
        dialog_banner.setIndicatorSelectedColorRes(R.color.colorAccent);
        dialog_banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        dialog_banner.setIndicatorSpace(BannerUtils.dp2px(5));
        // Pages advance every 5000 ms.
        dialog_banner.setLoopTime(5000);
    }

}
