/*
 * Changes pages only through code such as setCurrentItem: the pager never intercepts or consumes
 * touches, so swipes don't move it while its pages still receive their own touches.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不允许滑动
 */
public class NoTouchViewPager extends androidx.viewpager.widget.ViewPager {

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    protected NoTouchViewPager() {
        super(null, null);
    }

    public NoTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
