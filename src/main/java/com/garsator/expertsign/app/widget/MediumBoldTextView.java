/*
 * Draws text slightly bolder by stroking each glyph outline 0.3 px on top of its fill.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

public class MediumBoldTextView extends androidx.appcompat.widget.AppCompatTextView {

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setStrokeWidth(0.3f);
        // Fill and stroke together thicken the glyphs, where stroke alone would draw only their
        // outlines.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }
}
