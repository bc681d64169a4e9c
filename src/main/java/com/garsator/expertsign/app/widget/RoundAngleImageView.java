/*
 * An image view with rounded corners. It draws the normal view into an offscreen bitmap, erases
 * the four corner regions that lie outside a quarter ellipse, and copies the result to the real
 * canvas. Corner radii come from layout attributes in pixels, or default to 20 scaled by screen
 * density when there are no attributes. A new bitmap is allocated and recycled on every draw.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garsator.expertsign.R;

public class RoundAngleImageView extends ImageView {

    /**
     * When attributes exist but omit a radius, the default 20 is used unscaled, as pixels.
     */
    private int cornerWidth = 20; // 圆角宽度
    private int cornerHeight = 20; // 圆角高度
    private Paint fillPaint;
    private Paint maskPaint;

    public RoundAngleImageView(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // Bitmap.createBitmap rejects a zero width or height, so a view not yet measured draws
        // without rounding.
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        super.draw(c);
        // 左上角撑开
        drawTopLeftCorner(c);
        // 左下角撑开
        drawBottomLeftCorner(c);
        // 右上角撑开
        drawTopRightCorner(c);
        // 右下角撑开
        drawBottomRightCorner(c);
        // maskPaint has no transfer mode, so the erased corners end up transparent over whatever
        // lies beneath.
        canvas.drawBitmap(bitmap, 0, 0, maskPaint);
        bitmap.recycle();
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerHeight);
        path.lineTo(0, getHeight());
        path.lineTo(cornerWidth, getHeight());
        path.arcTo(new RectF(0, getHeight() - 2 * cornerHeight, 2 * cornerWidth, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, fillPaint);
    }

    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        // Traces the sliver between the square corner and the curve: from (0, cornerHeight) up to
        // (0, 0), across to (cornerWidth, 0), then along the ellipse that fills the box from (0,
        // 0) to (2·cornerWidth, 2·cornerHeight); the other three corners mirror this.
        path.moveTo(0, cornerHeight);
        path.lineTo(0, 0);
        path.lineTo(cornerWidth, 0);
        // Starting at -90°, the top of the ellipse, and sweeping -90° ends at 180°, its leftmost
        // point (0, cornerHeight), where close() joins the path.
        path.arcTo(new RectF(0, 0, 2 * cornerWidth, 2 * cornerHeight), -90, -90);
        path.close();
        canvas.drawPath(path, fillPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - cornerWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerHeight);
        // Sweeps from 0°, the right point of the bottom-right ellipse, to 90°, its bottom point.
        path.arcTo(new RectF(getWidth() - 2 * cornerWidth, getHeight() - 2 * cornerHeight, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, fillPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), cornerHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerWidth, 0);
        path.arcTo(new RectF(getWidth() - 2 * cornerWidth, 0, getWidth(), 0 + 2 * cornerHeight), -90, 90);
        path.close();
        canvas.drawPath(path, fillPaint);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            // Index 1 of the styleable holds the width and index 0 holds the height, both already
            // in pixels.
            cornerWidth = array.getDimensionPixelSize(1, cornerWidth);
            cornerHeight = array.getDimensionPixelSize(0, cornerHeight);
            array.recycle();
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // Compound assignment truncates to int, so with a density of 1.5 each radius becomes
            // 30 pixels.
            cornerWidth *= density;
            cornerHeight *= density;
        }
        fillPaint = new Paint();
        fillPaint.setColor(0xffffffff);
        fillPaint.setAntiAlias(true);
        // DST_OUT keeps the destination only where the source is transparent, so this opaque paint
        // erases the corner pixels; only its alpha matters, not its colour. Anti-aliasing softens
        // the curved edge.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskPaint = new Paint();
        maskPaint.setXfermode(null);
    }
}
