/*
 * Vertical letter index that draws 28 labels, the star first, A to Z, the hash last, in equal
 * rows, and maps a finger's vertical position to a label. Touching or moving onto a new row tells
 * the delegate, shows the label in an optional tip TextView and draws that row bold in the
 * selected colour; lifting or cancelling clears the highlight and hides the tip.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garsator.expertsign.app.R;

public class SupportPlatformIndexView extends View {

    public static final String[] indexLabels = new String[]{"*", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", "#"};

    private IndexChangeListener delegate;

    private int normalColor;
    private int selectedColor;
    private int selectedIndex = -1;
    private TextView tipView;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SupportPlatformIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupportPlatformIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        normalColor = context.getResources().getColor(R.color.tip_text_color);
        selectedColor = context.getResources().getColor(R.color.cn_auth_color);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(spToPx(14));
    }

    public float spToPx(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Integer row height; for example a height of 560 gives 20 per label, and any remainder is
        // left empty at the bottom.
        int eachHeight = height / indexLabels.length;

        for (int i = 0, len = indexLabels.length; i < len; i++) {
            paint.setColor(normalColor);
            paint.setTypeface(Typeface.DEFAULT);
            if (i == selectedIndex) {
                paint.setColor(selectedColor);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // Each label is centred horizontally with its baseline at the bottom of its row, so
            // label 2, B, is drawn at y 60 when rows are 20 high.
            float offsetX = width / 2 - paint.measureText(indexLabels[i]) / 2;
            float y = eachHeight * i + eachHeight;
            canvas.drawText(indexLabels[i], offsetX, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float ratio = event.getY() / getHeight();
        // Same proportional mapping as drawing: with height 560, a touch at y 65 gives a ratio of
        // about 0.116 and index 3, the label C.
        int idx = (int) (ratio * indexLabels.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                invalidate();
                if (tipView != null) {
                    tipView.setVisibility(INVISIBLE);
                }
                break;
            default:
                // The delegate and tip update only when the row changes, and indexes outside 0 to
                // 27, from touches below the view or more than a row above it, are ignored.
                if (selectedIndex != idx) {
                    if (idx >= 0 && idx < indexLabels.length) {
                        if (delegate != null) {
                            delegate.onIndexChanged(this, indexLabels[idx]);
                        }
                        if (tipView != null) {
                            tipView.setText(indexLabels[idx]);
                            tipView.setVisibility(VISIBLE);
                        }
                        selectedIndex = idx;
                        invalidate();
                    }
                }
        }
        // Returning true for every event, including the first touch down, keeps the following move
        // and up events coming to this view.
        return true;
    }

    public void setDelegate(IndexChangeListener delegate) {
        this.delegate = delegate;
    }

    public void setTipTv(TextView tv) {
        this.tipView = tv;
    }

    public interface IndexChangeListener {

        void onIndexChanged(SupportPlatformIndexView indexView, String index);
    }
}
