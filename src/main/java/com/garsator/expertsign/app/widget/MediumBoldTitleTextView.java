/*
 * Draws a title bolder than plain text by stroking each glyph outline with a 1 px line on top of
 * its fill before the normal drawing runs.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

public class MediumBoldTitleTextView extends androidx.appcompat.widget.AppCompatTextView {

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }

    protected MediumBoldTitleTextView() {
        super(null);
    }

    public MediumBoldTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
