/*
 * Keeps the seal's position and size in one RectF that drawing, touch handling and the public
 * getters share. place() centres a new bitmap once the view has a size. One-finger moves shift the
 * rectangle while keeping it inside the view, and the ScaleGestureDetector resizes it around its
 * centre. A tap (not a drag) near the top-left or bottom-right corner calls onCancel or onConfirm
 * on the listener.
 */
package com.garsator.expertsign.signfile.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.ByteArrayOutputStream;

/**
 * A seal image laid over the page: drag to move, pinch to resize. The round button at the top
 * left cancels, the one at the bottom right confirms; clipToRect then gives the seal's place in
 * this view's coordinates and getSealBytes the image as PNG.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onCancel();

        void onConfirm();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF sealRect = new RectF();
    private final float buttonRadius;
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    /**
     * Where the gesture began; a move farther than touchSlop from here marks it as a drag, so
     * lifting the finger no longer counts as a button tap.
     */
    private float downX;
    private float downY;
    private boolean dragged;
    private Bitmap bitmap;
    private OperationListener listener;
    /**
     * Previous pointer position; each move shifts the seal by the difference from it.
     */
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float f = detector.getScaleFactor();
                // Both sides use the same factor, so the seal keeps its aspect ratio.
                float w = sealRect.width() * f;
                float h = sealRect.height() * f;
                // A scale step that would make the seal no wider than two button radii, or at
                // least as wide as the view, is dropped whole.
                if (w > buttonRadius * 2 && w < getWidth()) {
                    sealRect.set(sealRect.centerX() - w / 2, sealRect.centerY() - h / 2, sealRect.centerX() + w / 2, sealRect.centerY() + h / 2);
                    invalidate();
                }
                // Returning true makes the detector measure the next factor from this event rather
                // than from the start of the gesture.
                return true;
            }
        });
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /** Shows the seal centred, at a third of the view width. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Emptying the rect is what lets place() run again for this bitmap.
        sealRect.setEmpty();
        place();
    }

    /** Places a new seal once the view has its size (a view shown for the first time has none yet). */
    private void place() {
        if (bitmap == null || getWidth() == 0 || !sealRect.isEmpty()) {
            return;
        }
        float w = getWidth() / 3f;
        // Height follows the bitmap's aspect ratio; for example, a 900 px wide view and a 200×100
        // bitmap give w = 300 and h = 150, centred.
        float h = w * bitmap.getHeight() / bitmap.getWidth();
        sealRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs the deferred placement on first layout; later size changes leave an already placed
        // seal where it is.
        place();
    }

    public void clipToRect(Rect out) {
        sealRect.round(out);
    }

    public byte[] getSealBytes() {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || sealRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, sealRect, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawRect(sealRect, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawCircle(sealRect.left, sealRect.top, buttonRadius, paint);
        paint.setColor(Color.rgb(0x2e, 0x7d, 0x32));
        canvas.drawCircle(sealRect.right, sealRect.bottom, buttonRadius, paint);
        paint.setColor(Color.WHITE);
        // The paint is shared across calls, so the stroke width is reset to 0 at the end, before
        // the next frame draws the border.
        paint.setStrokeWidth(buttonRadius / 5);
        float r = buttonRadius / 2;
        canvas.drawLine(sealRect.left - r, sealRect.top - r, sealRect.left + r, sealRect.top + r, paint);
        canvas.drawLine(sealRect.left - r, sealRect.top + r, sealRect.left + r, sealRect.top - r, paint);
        // These two lines form the check mark on the confirm button; the two lines above form the
        // cross on the cancel button.
        canvas.drawLine(sealRect.right - r, sealRect.bottom, sealRect.right - r / 3, sealRect.bottom + r, paint);
        canvas.drawLine(sealRect.right - r / 3, sealRect.bottom + r, sealRect.right + r, sealRect.bottom - r, paint);
        paint.setStrokeWidth(0);
    }

    private boolean near(float x, float y, float cx, float cy) {
        // The touch target is 1.5 times the drawn radius.
        return Math.hypot(x - cx, y - cy) <= buttonRadius * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Returning false leaves the touch unconsumed when there is no seal to act on.
            return false;
        }
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                downX = x;
                downY = y;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragged = true;
                }
                // Moves are skipped while pinching or with several fingers down, so a pinch does
                // not also drag.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    // Clamps the step so the rect stays inside the view: with left at 10 and a
                    // move of -30, dx becomes -10.
                    float dx = Math.max(-sealRect.left, Math.min(x - lastX, getWidth() - sealRect.right));
                    float dy = Math.max(-sealRect.top, Math.min(y - lastY, getHeight() - sealRect.bottom));
                    sealRect.offset(dx, dy);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Cancel is checked first, so when both corners are within reach on a small seal,
                // cancel wins.
                if (!dragged && listener != null && near(x, y, sealRect.left, sealRect.top)) {
                    listener.onCancel();
                } else if (!dragged && listener != null && near(x, y, sealRect.right, sealRect.bottom)) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
