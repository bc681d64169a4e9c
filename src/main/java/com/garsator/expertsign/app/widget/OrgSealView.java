/*
 * Draws a circular seal: an outer ring, an optional inner ring, a filled five-pointed star at the
 * centre and up to three lines of text. Callers configure it through setters, which only store
 * values and never call invalidate, so a redraw has to be requested separately. onSizeChanged
 * derives the centre and radius from the view size, and onDraw reads every stored field on each
 * pass. The second and third text lines share one Paint, so each block resets the attributes it
 * relies on. Fonts come from a bundled asset or from files opened by loadTypeface.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;

public class OrgSealView extends View {
    private String firstTextPath;
    private String secondTextPath;
    private String threeTextPath;
    private Typeface firstTypeface;
    private Typeface secondTypeface;
    private float firstTextScaleX;
    private float secondTextScaleX;
    private float threeTextScaleX;
    private float secondLetterSpacing;
    private float threeLetterSpacing;
    private float firstTextSize;
    private float secondTextSize;
    private float threeTextSize;
    /**
     * Raw integer given to setFirstTextSize; firstTextSize holds its COMPLEX_UNIT_DIP pixel
     * conversion. The raw value also shifts the per-character rotation in onDraw.
     */
    private int firstTextSizeSp;
    private int secondTextSizeSp;
    private int threeTextSizeSp;

    private String firstText;
    private String secondText;
    private String threeText;

    private int viewWidth;
    private int viewHeight;
    private int radius;
    /**
     * Reference radius: stroke widths, the ring margin and the second and third text sizes are
     * multiplied by radius / baseRadius, so they grow and shrink with the drawn circle.
     */
    float baseRadius;
    private int color;

    private boolean showFirstBold;
    private boolean showSecondUnderline;
    private boolean showSecondBold;
    private boolean showThreeBold;

    public boolean getShowFirstBold() {
        return showFirstBold;
    }

    public void setShowFirstBold(boolean showFirstBold) {
        this.showFirstBold = showFirstBold;
    }

    private Paint paint;

    /**
     * A value of 1 puts the second line on an arc and the third line straight. A value of 2 does
     * the opposite, and any other value draws both lines straight and centred.
     */
    private int secondTextAlign;

    private int bigOvalWidth;
    private int smallOvalWidth;
    private int bigSmallMargin;
    private float starWidthMultiple;

    private String imagePath;
    private int rotate;

    private float firstTextMarginMultiple;
    private float secondTextMarginMultiple;
    private float threeTextMarginMultiple;


    public int getBigOvalWidth() {
        return bigOvalWidth;
    }

    public int getBigSmallMargin() {
        return bigSmallMargin;
    }

    public int getColor() {
        return color;
    }

    public float getFirstTextMarginMultiple() {
        return firstTextMarginMultiple;
    }

    public String getFirstTextPath() {
        return firstTextPath;
    }

    public float getFirstTextSize() {
        return firstTextSize;
    }

    public Typeface getFirstTextTypeface() {
        return firstTypeface;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getRadius() {
        return radius;
    }

    public int getRotate() {
        return rotate;
    }

    public int getSecondTextAlign() {
        return secondTextAlign;
    }

    public float getSecondTextMarginMultiple() {
        return secondTextMarginMultiple;
    }

    public String getSecondTextPath() {
        return secondTextPath;
    }


    public float getSecondTextSize() {
        return secondTextSize;
    }

    public Typeface getSecondTypeface() {
        return secondTypeface;
    }

    public int getSmallOvalWidth() {
        return smallOvalWidth;
    }

    public float getStarWidthMultiple() {
        return starWidthMultiple;
    }

    public int getTextFirst() {
        return firstTextSizeSp;
    }

    public int getTextSecond() {
        return secondTextSizeSp;
    }

    public int getTextThree() {
        return threeTextSizeSp;
    }

    public String getThreeTextPath() {
        return threeTextPath;
    }

    /**
     * onDraw spreads the first-line characters evenly across textSweepAngle degrees, offset by
     * textStartAngle.
     */
    private float textSweepAngle;
    private float textStartAngle;

    private Path arcPath;
    private RectF arcBounds;

    private boolean showSecondDeleteline;

    public OrgSealView(Context context) {
        this(context, null);
    }

    public OrgSealView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the paint, path and bounds once so that onDraw reuses them instead of allocating
     * them on every frame.
     */
    public OrgSealView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        arcPath = new Path();
        arcBounds = new RectF();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre is taken from the size stored by onSizeChanged; a view that has never been
        // laid out draws around (1, 1).
        int rx = this.viewWidth / 2 + 1;
        int ry = this.viewHeight / 2 + 1;
        // This save is balanced by the restore at the end of onDraw, so the rotation by rotate
        // degrees about the centre applies to the whole seal.
        canvas.save();
        canvas.rotate(rotate, rx, ry);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // Example: bigOvalWidth 4, radius 195 and baseRadius 130 give a stroke of 4 * 1.5 = 6 px.
        // The float baseRadius makes the division fractional.
        paint.setStrokeWidth(bigOvalWidth * (radius / baseRadius));
        canvas.drawCircle(rx, ry, radius, paint);
        if (smallOvalWidth > 0) {
            paint.setStrokeWidth(smallOvalWidth * (radius / baseRadius));
            canvas.drawCircle(rx, ry, radius - (bigSmallMargin * (radius / baseRadius)), paint);
        }
        // The star's outer radius is 0.3 * radius * starWidthMultiple; for radius 200 and multiple
        // 1 that is 60.
        float starRadius = 3 * radius * starWidthMultiple / 2.0f / 5;
        // The inner vertex radius comes from the law of sines for a regular star: sin18 / sin126 ≈
        // 0.382, so an outer radius of 60 gives about 22.9.
        float smallRscale = sinDeg(18) * starRadius / sinDeg(126);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        Path starPath = buildStarPath(starRadius, smallRscale);
        // The star path is built around the origin, so it is translated to the centre. Turning it
        // by -18 degrees moves the tip at angle 270 straight up in screen coordinates.
        canvas.save();
        canvas.translate(rx, ry);
        canvas.rotate(-18);
        canvas.drawPath(starPath, paint);
        canvas.restore();
        paint.setStyle(Paint.Style.FILL);
        // Example: radius 200 and firstTextMarginMultiple 1 give a margin of 160, truncated to an
        // int, and bounds a 320-px square around the centre.
        int pathMargin = (int) (radius * 0.8 * firstTextMarginMultiple);
        arcBounds.set(rx - pathMargin, ry - pathMargin, rx + pathMargin, ry + pathMargin);

        // This asset font stays on the shared paint for the second line unless a font file
        // overrides it.
        paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/FZFSJW.TTF"));
        if (!TextUtils.isEmpty(firstText)) {
            // The first line uses its own Paint, so its scale and bold settings never leak into
            // the shared paint.
            Paint p = new Paint();
            p.setTextSize(firstTextSize);
            p.setColor(color);
            p.setAntiAlias(true);
            p.setTextScaleX(firstTextScaleX);
            p.setFakeBoldText(showFirstBold);
            p.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/FZFSJW.TTF"));
            // A non-empty path replaces firstTypeface with the loaded font, or with null if the
            // file is missing, and the asset font then remains. With no path, a typeface set
            // through setFirstTextTypeface is used.
            if (!TextUtils.isEmpty(firstTextPath))
                firstTypeface = loadTypeface(firstTextPath);
            if (firstTypeface != null) {
                p.setTypeface(firstTypeface);
            }
            char[] firstCharArray = firstText.toCharArray();
            for (int i = 0; i < firstCharArray.length; i++) {
                canvas.save();
                // This reduces to i * sweep / (n - 1), so the first character sits at 0 and the
                // last at the full sweep. Example: n = 5 and sweep 200 give 0, 50, 100, 150, 200.
                // A single character gets 0, which avoids dividing by zero.
                float angle = firstCharArray.length > 1 ? i * (firstCharArray.length / (firstCharArray.length - 1f)) * (textSweepAngle / firstCharArray.length) : 0;
                // The offset also subtracts firstTextScaleX * 9 and (firstTextSizeSp - 45) / 2,
                // the latter using integer division. With scale 1 and size 45, the offset is
                // textStartAngle + 9.
                canvas.rotate(angle - textStartAngle - firstTextScaleX * 9 - (firstTextSizeSp - 45) / 2, getWidth() / 2, getHeight() / 2);
                // Every character is drawn at the same point near the top edge, and only the
                // canvas rotation about the view centre places it around the ring.
                canvas.drawText("" + firstCharArray[i], getWidth() / 2 - 21, firstTextSize / 1.5f + 26, p);
                canvas.restore();
            }
        }

        if (!TextUtils.isEmpty(secondText)) {
            paint.setTextScaleX(secondTextScaleX);
            paint.setTextSize(secondTextSize * (radius / baseRadius));
            paint.setFakeBoldText(showSecondBold);
            paint.setUnderlineText(showSecondUnderline);
            paint.setStrikeThruText(showSecondDeleteline);
            // The typeface is replaced only when a path is set and the file loads; otherwise the
            // asset font from above remains.
            if (!TextUtils.isEmpty(secondTextPath)) {
                secondTypeface = loadTypeface(secondTextPath);
                if (secondTypeface != null) {
                    paint.setTypeface(secondTypeface);
                }
            }
            paint.setLetterSpacing(secondLetterSpacing);
            // The width is measured after letter spacing is applied because it sets the arc length
            // the text must cover.
            float secondWidth = paint.measureText(secondText);
            if (secondTextAlign == 1) {
                pathMargin = (int) (radius * 0.8 * secondTextMarginMultiple);
                arcBounds.set(rx - pathMargin, ry - pathMargin, rx + pathMargin, ry + pathMargin);
                float sweepAngle2;
                    // This converts arc length to degrees: 180 * width / (π * r). Example: a width
                    // of 251.3 on a margin of 160 gives about 90 degrees.
                    sweepAngle2 = 180 * secondWidth / (pathMargin * 3.1415f);

                float rotate2 = sweepAngle2 / 2f;
                arcPath.reset();
                // Angle 90 is straight down on screen. Starting at 90 plus half the sweep and
                // sweeping negatively runs the path left to right across the bottom, centred on
                // the lowest point. Passing true makes the arc start a fresh contour.
                arcPath.arcTo(arcBounds, 90 + rotate2, -sweepAngle2, true);
                canvas.drawTextOnPath(secondText, arcPath, 0, 0, paint);
            } else {
                paint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fm = paint.getFontMetrics();
                // The line height is rounded up to whole pixels before it is used to push the
                // baseline below the centre.
                float textHeight = (int) Math.ceil(fm.descent - fm.ascent);
                float baseline = ry + (float) (radius * 0.5 * secondTextMarginMultiple) + textHeight * 0.5f;

                canvas.drawText(secondText, rx, baseline, paint);
                // Alignment is set back to LEFT because the third line and later draws reuse this
                // paint.
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }

        if (!TextUtils.isEmpty(threeText)) {
            // The third line takes its underline and strike-through flags from the second-line
            // settings. It resets the typeface to the asset font so a custom second-line font does
            // not carry over.
            paint.setTextScaleX(threeTextScaleX);
            paint.setTextSize(threeTextSize * (radius / baseRadius));
            paint.setFakeBoldText(showThreeBold);
            paint.setUnderlineText(showSecondUnderline);
            paint.setStrikeThruText(showSecondDeleteline);
            paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/FZFSJW.TTF"));
            if (!TextUtils.isEmpty(threeTextPath)) {
                Typeface threeTypeface = loadTypeface(threeTextPath);
                if (threeTypeface != null) {
                    paint.setTypeface(threeTypeface);
                }
            }
            paint.setLetterSpacing(threeLetterSpacing);
            float theeWidth = paint.measureText(threeText);
            // The arc layout for the third line is chosen by secondTextAlign being 2.
            if (secondTextAlign == 2) {
                pathMargin = (int) (radius * 0.8 * threeTextMarginMultiple);
                arcBounds.set(rx - pathMargin, ry - pathMargin, rx + pathMargin, ry + pathMargin);
                float sweepAngle3 = 180 * theeWidth / (pathMargin * 3.1415f);
                float rotate3 = sweepAngle3 / 2f;
                arcPath.reset();
                arcPath.arcTo(arcBounds, 90 + rotate3, -sweepAngle3, true);
                canvas.drawTextOnPath(threeText, arcPath, 0, 0, paint);
            } else {
                paint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fm = paint.getFontMetrics();
                float textHeight = (int) Math.ceil(fm.descent - fm.ascent);
                float baseline = ry + (float) (radius * 0.5 * threeTextMarginMultiple) + textHeight * 0.5f;
                canvas.drawText(threeText, rx, baseline, paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
        // This undoes the seal rotation applied at the start of onDraw.
        canvas.restore();

    }

    // Five-pointed star: vertices alternate between the outer and inner radius every 36 degrees.
    private Path buildStarPath(float bigR, float smallR) {
        Path starPath = new Path();
        starPath.moveTo(cosDeg(0) * bigR, sinDeg(0) * bigR);
        starPath.moveTo(cosDeg(0) * bigR, sinDeg(0) * bigR);
        starPath.lineTo(cosDeg(36) * smallR, sinDeg(36) * smallR);
        starPath.lineTo(cosDeg(72) * bigR, sinDeg(72) * bigR);
        starPath.lineTo(cosDeg(108) * smallR, sinDeg(108) * smallR);
        starPath.lineTo(cosDeg(144) * bigR, sinDeg(144) * bigR);
        starPath.lineTo(cosDeg(180) * smallR, sinDeg(180) * smallR);
        starPath.lineTo(cosDeg(216) * bigR, sinDeg(216) * bigR);
        starPath.lineTo(cosDeg(252) * smallR, sinDeg(252) * smallR);
        starPath.lineTo(cosDeg(288) * bigR, sinDeg(288) * bigR);
        starPath.lineTo(cosDeg(324) * smallR, sinDeg(324) * smallR);
        // Closing joins the last inner vertex at 324 degrees back to the outer vertex at 0.
        starPath.close();
        return starPath;
    }

    /**
     * These helpers convert integer degrees to radians, and the star geometry relies on them.
     */
    static float sinDeg(int degrees) {
        return (float)Math.sin((double)degrees * 3.141592653589793D / 180.0D);
    }

    static float cosDeg(int degrees) {
        return (float)Math.cos((double)degrees * 3.141592653589793D / 180.0D);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // Only the width sets the radius, and the height affects only the centre. Example: w = 400
        // gives radius 195 and centre x 201. Any value given to setRadius is overwritten on the
        // next size change.
        radius = w / 2 - 5;
    }

    public void setBigOvalWidth(int bigOvalWidth) {
        this.bigOvalWidth = bigOvalWidth;
    }

    public void setBigSmallMargin(int bigSmallMargin) {
        this.bigSmallMargin = bigSmallMargin;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFirstTextMarginMultiple(float firstTextMarginMultiple) {
        this.firstTextMarginMultiple = firstTextMarginMultiple;
    }

    public void setFirstTextPath(String firstTextPath) {
        this.firstTextPath = firstTextPath;
    }

    public void setFirstTextSize(int size) {
        this.firstTextSizeSp = size;
        // The value is treated as dp and converted to pixels with the current density; at density
        // 2, a size of 45 becomes 90 px.
        this.firstTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, this.getContext().getResources().getDisplayMetrics());

    }

    public void setFirstTextTypeface(Typeface firstTextTypeface) {
        this.firstTypeface = firstTextTypeface;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setSecondTextAlign(int secondTextAlign) {
        this.secondTextAlign = secondTextAlign;
    }

    public void setSecondTextMarginMultiple(float secondTextMarginMultiple) {
        this.secondTextMarginMultiple = secondTextMarginMultiple;
    }

    public void setSecondTextPath(String secondTextPath) {
        this.secondTextPath = secondTextPath;
    }

    public void setSecondTextSize(int size) {
        this.secondTextSizeSp = size;
        this.secondTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, this.getContext().getResources().getDisplayMetrics());
    }

    public void setSecondTypeface(Typeface secondTypeface) {
        this.secondTypeface = secondTypeface;
    }

    public void setSmallOvalWidth(int smallOvalWidth) {
        this.smallOvalWidth = smallOvalWidth;
    }

    public void setStarWidthMultiple(float starWidthMultiple) {
        this.starWidthMultiple = starWidthMultiple;
    }

    public void setTextFirst(String firstText) {
        this.firstText = firstText;
    }

    public void setTextSecond(String secondText) {
        this.secondText = secondText;
    }

    public void setTextThree(String threeText) {
        this.threeText = threeText;
    }

    public void setThreeTextPath(String threeTextPath) {
        this.threeTextPath = threeTextPath;
    }

    public void setThreeTextSize(int size) {
        this.threeTextSizeSp = size;
        this.threeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, this.getContext().getResources().getDisplayMetrics());
    }

    public void setshowThreeBold(boolean showThreeBold) {
        this.showThreeBold = showThreeBold;
    }

    public void setShowSecondBold(boolean showSecondBold) {
        this.showSecondBold = showSecondBold;
    }

    public void setShowSecondUnderline(boolean showSecondUnderline) {
        this.showSecondUnderline = showSecondUnderline;
    }

    public void setShowSecondDeleteline(boolean showSecondDeleteline) {
        this.showSecondDeleteline = showSecondDeleteline;
    }
    /**
     * Returns null when the path does not exist or is a directory. Callers then keep their current
     * typeface.
     */
    public static Typeface loadTypeface(String filePath) {
        File file = new File(filePath);
        if (!file.exists() || file.isDirectory()) {
            return null;
        }
        return Typeface.createFromFile(file);
    }

}
