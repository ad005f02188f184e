package com.evvalia.bluewifi.anim;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * 数字递增动画
 */
public class NumAnim {

    //从0递增到num，约1.5秒
    public static void startAnim(final TextView textView, int num) {
        ValueAnimator animator = ValueAnimator.ofInt(0, num);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
