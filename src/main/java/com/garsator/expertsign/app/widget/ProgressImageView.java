/*
 * An image view whose image is a ProgressDrawable, built once inflation finishes and coloured from
 * the progress attribute read in the constructor. start and stop drive the drawable, and a running
 * flag makes repeated start calls start it only once. A colour set before the drawable exists is
 * kept in the field and applied when the drawable is built.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.garsator.expertsign.R;

import r4.ProgressDrawable;

/**
 * 带有加载状态的 imageview, 使用此 imageview.
 * progress 需要 {@link #start()} 和 {@link #stop()} 手动触发.
 *
 * @see ProgressDrawable
 */
public class ProgressImageView extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * Read from the first attribute of the progress styleable, and black when that attribute is
     * unset.
     */
    public int progressColor;
    private ProgressDrawable progressDrawable;
    private boolean running = false;

    public ProgressImageView(Context context,
                             AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void start() {
        if (!running) {
            // stop clears this flag every time, so a start after a stop always restarts the
            // drawable.
            running = true;
            progressDrawable.start();
        }
    }

    public void stop() {
        running = false;
        progressDrawable.stop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The drawable exists only from this point, and start, stop and setProgressOffset all
        // dereference it, so they need the view to have been inflated from a layout.
        progressDrawable = new ProgressDrawable(getContext(), this);
        progressDrawable.setBackgroundColor(android.graphics.Color.WHITE);
        // Uses the colour from the constructor or from an earlier setProgressColor call.
        progressDrawable.setProgressColor(progressColor);
        progressDrawable.setArrowScale(1.0f);
        progressDrawable.showArrow(false);
        progressDrawable.setAlpha(255);
        setImageDrawable(progressDrawable);
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        // Before inflation finishes, only the field is updated.
        if (progressDrawable != null) {
            progressDrawable.setProgressColor(progressColor);
        }
    }

    public ProgressImageView(Context context,
                             AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.progress, 0, 0);
        this.progressColor = a.getColor(0, android.graphics.Color.BLACK);
        a.recycle();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 设置进度图标的偏移量.
     */
    public void setProgressOffset(float offsetX, float offsetY) {
        progressDrawable.setOffset(offsetX, offsetY);
    }
}
