/*
 * On the first touch this seek bar accepts only presses near the thumb, with a wider horizontal
 * target than the thumb itself.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * SeekBar中Thumb的默认点击区域比较小，这里封装了一个可以让Thumb有更大点击区域
 */
public class MySeekBar extends androidx.appcompat.widget.AppCompatSeekBar {

    private Rect thumbBounds;
    private boolean touchThumbOnly = true;

    /**
     * Widens the thumb 50 px on each side but not vertically: a thumb from x 100 to 140 accepts x
     * 50 to 190. With no bounds recorded, any point counts.
     */
    private boolean isTouchOnThumb(float x, float y) {
        if (thumbBounds == null) {
            return true;
        }
        Rect realThumbBounds = new Rect(
                thumbBounds.left - 50, thumbBounds.top,
                thumbBounds.right + 50, thumbBounds.bottom);
        return realThumbBounds.contains((int) x, (int) y);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            thumbBounds = getThumb().getBounds();
            if (touchThumbOnly) {
                // The down event doesn't reach the seek bar; returning true claims the gesture so
                // later moves drag the thumb, and false drops it.
                return isTouchOnThumb(x, y);
            }
        }
        return super.onTouchEvent(event);
    }

    protected MySeekBar() {
        super(null, null);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
