/*
 * Draws two round-capped arcs half a turn apart, each over a translucent shadow arc shifted by
 * shadowOffset, and spins them while their length swings between 10 and 160 degrees. onDraw
 * advances the angles and invalidates itself on every frame, so the spin keeps going as long as
 * running stays true. start() scales the view in and sets running. stop() scales the view out and
 * clears running when that animation ends. Colour, stroke width, shadow offset and the initial
 * running flag can come from XML attributes.
 */
package com.garsator.expertsign.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garsator.expertsign.R;

public class RotateLoading extends View {
    private int color;
    private final int defaultColor;
    private final boolean defaultShadow;
    private final int defaultShadowOffset;
    private final int defaultStrokeWidth;
    private boolean growing;
    private Paint paint;
    private boolean running;
    private RectF rect;
    private RectF rfShadow;
    private AnimatorSet scaleOutSet;
    private float sweepAngle;
    private int secondStartAngle;
    private int shadowOffset;
    private int startAngle;
    private int strokeWidth;

    private void initPaint() {
        this.paint.setColor(this.color);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.RotateLoading);
        // Attributes are read by index into the RotateLoading styleable, and each falls back to
        // the current field value, so the constructor must set the defaults before calling this.
        this.color = typedArray.getColor(0, this.color);
        this.strokeWidth = (int) typedArray.getDimension(2, this.strokeWidth);
        this.shadowOffset = (int) typedArray.getDimension(3, this.shadowOffset);
        this.running = typedArray.getBoolean(1, this.running);
        typedArray.recycle();
    }

    private void scaleIn() {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 0.0f, 1.0f);
        scaleXAnimator.setDuration(500L);
        scaleYAnimator.setDuration(500L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.start();
    }

    private void scaleOut() {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.0f);
        scaleXAnimator.setDuration(500L);
        scaleYAnimator.setDuration(500L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Clearing running makes onDraw return early, which ends the self-invalidating
                // loop; the view is left scaled to zero.
                RotateLoading.this.running = false;
            }
        });
        this.scaleOutSet = animatorSet;
        animatorSet.start();
    }

    public void start() {
        // Cancelling a pending scale-out also fires its end callback, which clears running, so
        // running must be set true after this cancel.
        if (this.scaleOutSet != null) {
            this.scaleOutSet.cancel();
            this.scaleOutSet = null;
        }
        scaleIn();
        this.running = true;
        invalidate();
    }

    public void stop() {
        scaleOut();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.running) {
            return;
        }
        // The shadow pass is drawn first so the coloured arcs land on top. The paint colour is
        // restored from color afterwards, so setColor shows on the next frame.
        this.paint.setColor(Color.parseColor("#1a000000"));
        int shadowStart = this.startAngle;
        float shadowSweep = this.sweepAngle;
        canvas.drawArc(this.rfShadow, shadowStart, shadowSweep, false, this.paint);
        canvas.drawArc(this.rfShadow, this.secondStartAngle, shadowSweep, false, this.paint);
        this.paint.setColor(this.color);
        int arcStart = this.startAngle;
        float arcSweep = this.sweepAngle;
        canvas.drawArc(this.rect, arcStart, arcSweep, false, this.paint);
        canvas.drawArc(this.rect, this.secondStartAngle, arcSweep, false, this.paint);
        try {
            Thread.sleep(2L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Both starts move 10 degrees per frame and wrap only above 360, so they stay within
        // 10..360 and remain 180 apart: 360 stays 360, and 370 becomes 10.
        int nextStart = this.startAngle + 10;
        this.startAngle = nextStart;
        int nextSecondStart = this.secondStartAngle + 10;
        this.secondStartAngle = nextSecondStart;
        if (nextStart > 360) {
            this.startAngle = nextStart - 360;
        }
        if (nextSecondStart > 360) {
            this.secondStartAngle = nextSecondStart - 360;
        }
        // The arcs grow to 160 degrees, then shrink back to 10, and so on
        if (this.growing) {
            float sweep = this.sweepAngle;
            if (sweep < 160.0f) {
                double d = sweep;
                this.sweepAngle = (float) (d + 2.5d);
                invalidate();
            }
        } else {
            float sweep = this.sweepAngle;
            if (sweep > 10.0f) {
                this.sweepAngle = sweep - 5.0f;
                invalidate();
            }
        }
        float currentSweep = this.sweepAngle;
        // The toggle needs exact equality, which holds because 10 + 60 × 2.5 = 160 and 160 − 30 ×
        // 5 = 10 are exact in float. Steps that do not divide 150 would never hit the turn points.
        if (currentSweep == 160.0f || currentSweep == 10.0f) {
            this.growing = !this.growing;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each resize restarts the sweep at its minimum.
        this.sweepAngle = 10.0f;
        int stroke = this.strokeWidth;
        // The box is inset by twice the stroke width on each side. With w = h = 100 and a 12 px
        // stroke the arc box spans 24..76, and a 4 px offset moves the shadow box to 28..80.
        this.rect = new RectF(stroke * 2, stroke * 2, w - (stroke * 2), h - (stroke * 2));
        int offset = this.shadowOffset;
        int shadowStroke = this.strokeWidth;
        this.rfShadow = new RectF((shadowStroke * 2) + offset, (shadowStroke * 2) + offset, (w - (shadowStroke * 2)) + offset, (h - (shadowStroke * 2)) + offset);
    }

    public void setShadowOffset(int offset) {
        // The offset is converted to pixels but only takes effect when onSizeChanged next rebuilds
        // the shadow box.
        this.shadowOffset = dpToPx(offset);
    }

    public void setWidth(int width) {
        // The paint changes at once, but the arc insets follow only on the next size change.
        this.strokeWidth = dpToPx(width);
        this.paint.setStrokeWidth(this.strokeWidth);
    }

    private int dpToPx(int dp) {
        // Unit 1 is COMPLEX_UNIT_DIP, so 6 dp at density 2.0 gives 12 px, truncated toward zero.
        return (int) TypedValue.applyDimension(1, dp, getResources().getDisplayMetrics());
    }

    public void setColor(int color) {
        this.color = color;
    }

    public RotateLoading(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RotateLoading(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.defaultColor = -1;
        this.defaultStrokeWidth = 6;
        this.defaultShadowOffset = 2;
        this.defaultShadow = true;
        // -1 is opaque white as an ARGB int. The arcs start at 10 and 190 degrees and begin
        // growing.
        this.color = -1;
        this.strokeWidth = dpToPx(6);
        this.shadowOffset = dpToPx(2);
        this.running = true;
        this.paint = new Paint();
        this.startAngle = 10;
        this.secondStartAngle = 190;
        this.growing = true;
        readAttributes(attributeSet);
        initPaint();
    }
}
