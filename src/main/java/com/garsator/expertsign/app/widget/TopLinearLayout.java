package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Header root of the home screen. Once the header is scrolled more than halfway out of sight its
 * entries stop taking touches, so taps reach nothing hidden under the top mask.
 */
public class TopLinearLayout extends LinearLayout {

    private AlipayScrollView scrollView;
    private View headerView;
    private boolean covered;

    public TopLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindScroll(AlipayScrollView scrollView, View headerView) {
        this.scrollView = scrollView;
        this.headerView = headerView;
        refreshState();
    }

    public void refreshState() {
        if (scrollView == null || headerView == null) {
            return;
        }
        covered = scrollView.getScrollY() > headerView.getMeasuredHeight() / 2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return covered || super.onInterceptTouchEvent(ev);
    }
}
