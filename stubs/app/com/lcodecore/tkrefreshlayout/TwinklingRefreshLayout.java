// Stand-in for com.lcodecore:tkrefreshlayout's TwinklingRefreshLayout (the library is not served
// here): a small working pull-to-refresh. It wraps one content view (the list); dragging the list
// down past the top calls onRefresh and shows the header, dragging it up past the bottom calls
// onLoadMore and shows the bottom view; finishRefreshing / finishLoadmore hide them again.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Nothing in this class moves the wrapped list. The library drags the content view with the finger
 * and animates it back; here a drag only calls onRefresh or onLoadMore and toggles the header or
 * bottom view's visibility.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    /**
     * 触发刷新/加载的拖动距离 (dp)
     */
    private static final int TRIGGER_DISTANCE_DP = 60;

    private final int touchSlop;
    private final float triggerDistance;

    private View headerView;
    private View bottomView;
    private RefreshListenerAdapter listener;

    private boolean refreshing;
    private boolean loadingMore;

    private float downX;
    private float downY;
    /**
     * 本次手势已经触发过刷新或加载
     */
    private boolean fired;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setHeaderView(View view) {
        headerView = replace(headerView, view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, refreshing);
    }

    public void setBottomView(View view) {
        bottomView = replace(bottomView, view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, loadingMore);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
        show(headerView, false);
    }

    public void finishLoadmore() {
        loadingMore = false;
        show(bottomView, false);
    }

    private View replace(View old, View view, int gravity, boolean visible) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
            show(view, visible);
        }
        return view;
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * 被包裹的内容控件：第一个既不是头部也不是底部的子控件
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != bottomView) {
                return child;
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View content = getContentView();
        return !refreshing && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = getContentView();
        return !loadingMore && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                fired = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                        && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                    // 从这里开始由本控件处理拖动
                    checkTrigger(dy);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                fired = false;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                checkTrigger(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * 拖动超过触发距离：向下且列表已到顶部则刷新，向上且列表已到底部则加载更多（每次手势一次）
     */
    private void checkTrigger(float dy) {
        if (fired) {
            return;
        }
        if (dy > triggerDistance && canPullDown()) {
            fired = true;
            refreshing = true;
            show(headerView, true);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (dy < -triggerDistance && canPullUp()) {
            fired = true;
            loadingMore = true;
            show(bottomView, true);
            if (listener != null) {
                listener.onLoadMore(this);
            }
        }
    }
}
