/*
 * Draws a text view whose left compound drawable and text sit together in the middle of its width
 * instead of at the left edge.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class DrawableLeftCenterTextView extends androidx.appcompat.widget.AppCompatTextView {

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                float drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Shifts the canvas by half the free width: a width of 300 with text 100, drawable
                // 24 and padding 8 gives a body of 132 and a shift of 84.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

    protected DrawableLeftCenterTextView() {
        super(null);
    }

    public DrawableLeftCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
