/*
 * Draws a vertical strip of the letters A to Z and # and lets the user pick one by touching or
 * dragging along it. onTouchEvent maps the touch height to a letter, highlights it, tells the
 * listener and shows the letter in an optional tip TextView. Lifting the finger clears the
 * highlight and hides the tip.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class IndexView extends View {

    public static final String[] LETTERS = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnLetterChangedListener {
        void onLetterChanged(IndexView indexView, String letter);
    }

    private int selectedColor;
    private int normalColor;
    private int currentIndex; //当前触摸的字母
    private Paint paint; //画笔
    private OnLetterChangedListener delegate;
    private TextView tipTextView; //显示当前字母的TextView

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalColor = Color.BLACK;
        selectedColor = Color.RED;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        // Each letter gets an equal row, using integer division: a height of 540 gives rows of 20
        // px, and letter i's baseline sits at 20 * (i + 1), the row's bottom edge.
        int height = getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(normalColor);
            paint.setTypeface(Typeface.DEFAULT);

            // currentIndex starts at 0, so A is drawn highlighted before the first touch; -1
            // highlights nothing.
            if (i == currentIndex) {
                paint.setColor(selectedColor);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            float posX = width / 2 - paint.measureText(LETTERS[i]) / 2;  //X位置
            float posY = height * i + height;
            canvas.drawText(LETTERS[i], posX, posY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the touch height to a letter: y 110 on a 540 px view gives 110 / 540 * 27 = 5.5,
        // cut to 5, which is F. Touches above or below the strip fall outside 0 to 26 and are
        // ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentIndex = -1;
                invalidate();
                if (tipTextView != null) {
                    tipTextView.setVisibility(INVISIBLE);
                }
                break;
            default:
                // The listener and the tip fire only when the letter changes, not on every move
                // inside one row.
                if (currentIndex != index && index >= 0 && index < LETTERS.length) {
                    if (delegate != null) {
                        delegate.onLetterChanged(this, LETTERS[index]);
                    }
                    if (tipTextView != null) {
                        tipTextView.setText(LETTERS[index]);
                        tipTextView.setVisibility(View.VISIBLE);
                    }
                    currentIndex = index;
                    invalidate();
                }
                break;
        }
        // Always claims the event, so move and up events keep arriving for the whole drag.
        return true;
    }

    public void setDelegate(OnLetterChangedListener delegate) {
        this.delegate = delegate;
    }


    public void setTipTv(TextView tipTv) {
        this.tipTextView = tipTv;
    }
}
