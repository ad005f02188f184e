// Stand-in for com.lcodecore:tkrefreshlayout's BottomProgressView (the library is not served here):
// the pull-up footer, a ProgressBar drawn in the normal colour, in the animating colour while shown.
package com.lcodecore.tkrefreshlayout.Footer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class BottomProgressView extends ProgressBar {

    private int normalColor;
    private int animatingColor;
    /**
     * The library's indicator style id; this stand-in has one style and only keeps it.
     */
    private int indicatorId;

    public BottomProgressView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public void setNormalColor(int color) {
        normalColor = color;
        applyColor();
    }

    public void setAnimatingColor(int color) {
        animatingColor = color;
        applyColor();
    }

    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
    }

    /**
     * 显示时（加载中）用动画颜色，隐藏时恢复普通颜色
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        applyColor();
    }

    private void applyColor() {
        int color = getVisibility() == VISIBLE ? animatingColor : normalColor;
        if (color != 0) {
            setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }
}
