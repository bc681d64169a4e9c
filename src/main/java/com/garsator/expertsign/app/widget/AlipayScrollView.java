/*
 * Extends ScrollView with two listeners. Every scroll position goes to ScrollChangeListener, and
 * after each finger lift a 50 ms poll reports onScrollStopped once the offset holds still. A drag
 * that starts at the top and ends more than 200 px lower calls OnRefreshListener once. The
 * refreshing flag then blocks further refreshes until setRefreshing(false) clears it.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView of the home screen. Reports every scroll and the moment scrolling stops, and starts
 * a refresh when the content is pulled down past a threshold while at the top.
 */
public class AlipayScrollView extends ScrollView {

    public interface ScrollChangeListener {
        void onScrollChanged(int y);

        void onScrollStopped();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Pull distance between touch-down and lift needed for a refresh, in raw pixels rather than
     * dp.
     */
    private static final int PULL_THRESHOLD = 200;
    private ScrollChangeListener scrollChangeListener;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    /**
     * Touch-down y when the gesture began at the top, or -1 when it began scrolled down, which
     * rules that gesture out for a refresh.
     */
    private float downY = -1;
    private int lastY;

    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            // Still moving: check again until two reads agree.
            if (lastY != getScrollY()) {
                lastY = getScrollY();
                postDelayed(this, 50);
            } else if (scrollChangeListener != null) {
                scrollChangeListener.onScrollStopped();
            }
        }
    };

    public AlipayScrollView(Context context) {
        super(context);
    }

    public AlipayScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void scrollToOffset(int offset) {
        smoothScrollTo(0, offset);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The down position is also recorded here because a child may consume the down event,
            // and then onTouchEvent would not see it.
            downY = getScrollY() == 0 ? ev.getY() : -1;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getScrollY() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: a touch-down at y=100 with scroll 0 and a lift at y=350 is a 250 px
                // pull, which is past 200, so a refresh starts. A lift while scrolled away from
                // the top starts none.
                if (downY >= 0 && getScrollY() == 0 && ev.getY() - downY > PULL_THRESHOLD
                        && !refreshing && refreshListener != null) {
                    refreshing = true;
                    refreshListener.onRefresh();
                }
                downY = -1;
                lastY = getScrollY();
                // The pending check is removed first, so each lift leaves only one poll running.
                removeCallbacks(stopCheck);
                postDelayed(stopCheck, 50);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
