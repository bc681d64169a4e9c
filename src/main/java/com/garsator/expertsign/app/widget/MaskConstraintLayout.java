/*
 * Lets a fully transparent layout stop blocking touches. At alpha 0 its children get nothing and
 * the touch passes on to views below. Otherwise it behaves as a layout that consumes every touch
 * it receives.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MaskConstraintLayout extends ConstraintLayout {

    public MaskConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getAlpha() == 0) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getAlpha() == 0) {
            return false;
        }
        // Consumes the touch even when the layout has no click handling of its own, so views
        // behind it don't receive it.
        super.onTouchEvent(event);
        return true;
    }
}
