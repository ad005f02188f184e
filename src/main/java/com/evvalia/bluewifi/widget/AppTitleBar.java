package com.evvalia.bluewifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvalia.bluewifi.R;

/**
 * 标题栏: back on the left, title in the centre, action on the right.
 */
public class AppTitleBar extends FrameLayout {

    private View back;//返回
    private TextView title;//标题
    private View action;//右侧操作

    public AppTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_app_title_bar, this, true);
        back = findViewById(R.id.apptitlebar_back);
        title = findViewById(R.id.apptitlebar_title);
        action = findViewById(R.id.apptitlebar_action);
    }

    public View getBack() {
        return back;
    }

    public View getAction() {
        return action;
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
