/*
 * Draws a round seal: an outer ring, an optional inner ring, a filled five-pointed star at the
 * centre, a first text line bent along the upper arc, and second and third lines that are either
 * bent along the lower arc or set horizontally below the star. All settings come from setters and
 * are read only in onDraw, which rotates the whole seal by rotate degrees about its centre. Stroke
 * widths, ring spacing and text sizes are scaled by radius divided by referenceRadius, so they
 * keep their proportion when onSizeChanged sets a new radius from the view width.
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

import java.io.File;

public class SealView extends View {

    /**
     * Clockwise rotation in degrees applied to the whole seal around its centre in onDraw.
     */
    private int rotate;
    private int color;
    private String textFirst;
    private String textSecond;
    private String textThree;
    /**
     * Radius of the outer ring in pixels; onSizeChanged resets it to half the width minus 5,
     * replacing any value set earlier through setRadius.
     */
    private int radius;
    private int viewWidth, viewHeight;
    /**
     * 外部圆圈宽度
     */
    private int bigOvalWidth;
    /**
     * 内部圆圈的宽度
     */
    private int smallOvalWidth;
    /**
     * 大小圆中间的间距
     */
    private int bigSmallMargin;
    /**
     * 第一行文字的大小
     */
    private float firstTextSize;
    /**
     * 第二行文字的大小
     */
    private float secondTextSize;
    /**
     * 第三行文字的大小
     */
    private float threeTextSize;
    /**
     * 第一行文字在外圈的位置
     */
    private float firstTextMarginMultiple;
    /**
     * 第二行文字在外圈的位置
     */
    private float secondTextMarginMultiple;
    /**
     * 第三行文字在外圈的位置
     */
    private float thirdTextMarginMultiple;
    /**
     * 五角星宽度倍数
     */
    private float starWidthMultiple;
    /**
     * One paint is shared by the rings, the star and every text line, so each text block in onDraw
     * sets bold, underline, strike-through, typeface and letter spacing again instead of
     * inheriting the previous line's settings.
     */
    private Paint paint = new Paint();
    /**
     * textPath and textRoundRect are reused for every arc of text; textRoundRect is the square
     * bounding the circle that the text follows.
     */
    private Path textPath = new Path();
    private RectF textRoundRect = new RectF();
    private String imagePath;
    private Typeface firstTypeface;//第一行字体
    private boolean showFirstBold;  //第一行是否加粗

    private Typeface secondTypeface;//第二行字体
    private boolean showSecondBold;  //第二行是否加粗
    private boolean showSecondUnderline;  //第二行是否有下划线
    private boolean showSecondDeleteline;  //第二行是否有删除线
    private String firstTextPath;
    private String secondTextPath;//第二行路径
    private int secondTextAlign;//第二行对齐方式（1-第二行弧形，2-第三行弧形，其他-横排）
    private Typeface threeTypeface;//第三行字体
    private boolean showThreeBold;  //第三行是否加粗
    private String threeTextPath;//第三行路径

    /**
     * Radius at which the configured stroke widths, margin and text sizes apply; onDraw divides
     * radius by it to get the scale factor, so it has to be non-zero for the sizes to be finite.
     */
    float referenceRadius;

    /**
     * No attributes are read here; every setting starts at its Java default until the setters are
     * called, so secondTextAlign 0 means both lower lines are drawn horizontally.
     */
    public SealView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    /**
     * 构造五角星路径。
     *
     * @param outerR 五角星外部半径
     * @param innerR 五角星内部半径
     */
    private Path buildStarPath(float outerR, float innerR) {
        // The star is centred on the origin: outer points sit at 0, 72, 144, 216 and 288 degrees
        // at radius outerR, inner corners halfway between at 36, 108, 180, 252 and 324 degrees at
        // radius innerR, and the ten corners are joined in turn.
        Path mStar = new Path();
        // 正五角星有5个外交点，起始点为0度方向上的外交点．
        mStar.moveTo(cosDeg(0) * outerR, sinDeg(0) * outerR);

        //计算起始点位置
        mStar.moveTo(cosDeg(0) * outerR, sinDeg(0) * outerR);
        // 按照画外交点->画内交点->画外交点的顺序依次画出各点。
        mStar.lineTo(cosDeg(36) * innerR, sinDeg(36) * innerR);
        mStar.lineTo(cosDeg(72) * outerR, sinDeg(72) * outerR);
        mStar.lineTo(cosDeg(108) * innerR, sinDeg(108) * innerR);
        mStar.lineTo(cosDeg(144) * outerR, sinDeg(144) * outerR);
        mStar.lineTo(cosDeg(180) * innerR, sinDeg(180) * innerR);
        mStar.lineTo(cosDeg(216) * outerR, sinDeg(216) * outerR);
        mStar.lineTo(cosDeg(252) * innerR, sinDeg(252) * innerR);
        mStar.lineTo(cosDeg(288) * outerR, sinDeg(288) * outerR);
        mStar.lineTo(cosDeg(324) * innerR, sinDeg(324) * innerR);
        mStar.close();  // 闭合所有点, 中间的那段交叉线就画好了.

        return mStar;
    }

    /**
     * Returns the font in the file at ttfPath, or null when no such file exists or the path is a
     * directory; onDraw then keeps the default typeface.
     */
    public static Typeface loadTypeface(String ttfPath) {
        File file = new File(ttfPath);
        if (file.exists() && !file.isDirectory()) {
            return Typeface.createFromFile(file);
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centre of the seal, two pixels up and left of the view's centre; the rotation, the
        // rings, the star and all text use it.
        int W = viewWidth / 2 - 2;
        int H = viewHeight / 2 - 2;
        // This outer save pairs with the final restore so the seal rotation does not carry over
        // into later drawing on the same canvas.
        canvas.save();
        canvas.rotate(rotate, W, H);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // Scale factor for configured sizes; for example radius 100 and referenceRadius 200 give
        // 0.5, so a bigOvalWidth of 8 becomes a 4-pixel stroke.
        float fitRadius = (float) radius / referenceRadius;
        paint.setStrokeWidth(bigOvalWidth * fitRadius);
        canvas.drawCircle(W, H, radius, paint);
        // The inner ring is drawn only for a positive width, and its radius is the outer radius
        // minus the scaled bigSmallMargin.
        if (smallOvalWidth > 0) {
            paint.setStrokeWidth(smallOvalWidth * fitRadius);
            canvas.drawCircle(W, H, radius - (bigSmallMargin * fitRadius), paint);
        }
        // The star radius is 3/10 of the seal radius times starWidthMultiple: radius 100 and
        // multiple 1 give starR 30.
        float starR = (radius * 3 * starWidthMultiple / 2) / 5f;//这个地方考虑到了五角星更好看的半径
        // Law of sines on the triangle of centre, outer point and neighbouring inner corner, whose
        // angles at the point and the corner are 18 and 126 degrees; starR 30 gives about 30 ×
        // 0.309 / 0.809 ≈ 11.5.
        float innerR = starR * sinDeg(18) / sinDeg(126);//根据外圆半径，与三个角，公式求内圆半径
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        Path mStar = buildStarPath(starR, innerR);
        // Translating to the centre and rotating by -18 degrees moves the outer points from 0, 72,
        // 144, 216, 288 to -18, 54, 126, 198, 270; on the y-down canvas 270 is straight up, so one
        // point faces the top.
        canvas.save();//保存一下画布状态
        canvas.translate(W, H);
        canvas.rotate(-18);
        canvas.drawPath(mStar, paint);
        canvas.restore();//恢复到上次保存的状态
        paint.setStyle(Paint.Style.FILL);
        // Radius of the circle for the first line: 0.8 of the seal radius times
        // firstTextMarginMultiple, truncated to an int; radius 100 and multiple 1 give 80.
        int paddingR = (int) (radius * 0.8 * firstTextMarginMultiple);
        textRoundRect.set(W - paddingR, H - paddingR,
                W + paddingR, H + paddingR);
        if (!TextUtils.isEmpty(textFirst)) {
            paint.setTextSize(firstTextSize * fitRadius);
            paint.setFakeBoldText(showFirstBold);
            paint.setUnderlineText(false);
            paint.setStrikeThruText(false);
            paint.setTypeface(Typeface.DEFAULT);
            // A non-empty font path is reloaded on every draw and replaces firstTypeface,
            // including one given through setFirstTextTypeface; if the file is missing the result
            // is null and the default typeface set just above stays.
            if (!TextUtils.isEmpty(firstTextPath))
                firstTypeface = loadTypeface(firstTextPath);
            if (null != firstTypeface) {
                paint.setTypeface(firstTypeface);
            }
            // Negative letter spacing, in ems, packs the top line slightly tighter along its arc.
            paint.setLetterSpacing(-0.03f);
            float textL1 = paint.measureText(textFirst);
            textPath.reset();
            //计算组件纵向偏移量，弧顶开始
            float startAngle = 90 - ((textL1 * 180 / (paddingR * 3.1415f)) / 2) + 180;
            //计算组件横向旋转角度
            float sweepAngle = textL1 * 180 / (paddingR * 3.1415f);
            // sweepAngle turns the text width into degrees of arc on a circle of radius paddingR,
            // and startAngle centres that arc on 270 degrees, the top on the canvas; with paddingR
            // 80 and a width of about 125.7 the sweep is 90 and the arc runs clockwise from 225 to
            // 315, so the text reads left to right across the top.
            textPath.arcTo(textRoundRect, startAngle, sweepAngle, true);
            canvas.drawTextOnPath(textFirst, textPath, 0, 0, paint);
        }
        if (!TextUtils.isEmpty(textSecond)) {
            paint.setTextSize(secondTextSize * fitRadius);
            paint.setFakeBoldText(showSecondBold);
            paint.setUnderlineText(showSecondUnderline);
            paint.setStrikeThruText(showSecondDeleteline);
            paint.setTypeface(Typeface.DEFAULT);
            if (!TextUtils.isEmpty(secondTextPath))
                secondTypeface = loadTypeface(secondTextPath);
            if (null != secondTypeface) {
                paint.setTypeface(secondTypeface);
            }
            paint.setLetterSpacing(0.1f);
            //取出文字长度
            float textWidth = paint.measureText(textSecond);
            //弧形排列
            if (secondTextAlign == 1) {
                paddingR = (int) (radius * 0.8 * secondTextMarginMultiple);
                textRoundRect.set(W - paddingR, H - paddingR,
                        W + paddingR, H + paddingR);
                //计算组件横向旋转角度
                float sweepAngle = textWidth * 180 / (paddingR * 3.1415f);
                textPath.reset();
                // The arc starts at 90 + sweep/2, left of the bottom point, and runs with a
                // negative sweep toward the right, so the text reads left to right with the tops
                // of its letters toward the centre; a 90-degree sweep runs from 135 to 45.
                textPath.arcTo(textRoundRect, 90f + sweepAngle / 2, -sweepAngle, true);
                canvas.drawTextOnPath(textSecond, textPath, 0, 0, paint);
            } else {
                // The line is centred on the seal's x; its baseline lies half the seal radius
                // times secondTextMarginMultiple below the centre plus half the font height, and
                // alignment goes back to LEFT afterwards so later text on paths starts at the
                // beginning of its arc.
                paint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fm = paint.getFontMetrics();
                // Font height from ascent to descent, rounded up; for example ascent -30 and
                // descent 8 give 38, which moves the baseline down by 19.
                int textH = (int) Math.ceil(fm.descent - fm.ascent);
                canvas.drawText(textSecond, W, H + (float) (radius * 0.5 * secondTextMarginMultiple) + (textH * 0.5f), paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
        if (!TextUtils.isEmpty(textThree)) {
            paint.setTextSize(threeTextSize * fitRadius);
            paint.setFakeBoldText(showThreeBold);
            // The third line takes its underline and strike-through from the second line's flags;
            // there are no separate third-line settings for them.
            paint.setUnderlineText(showSecondUnderline);
            paint.setStrikeThruText(showSecondDeleteline);
            paint.setTypeface(Typeface.DEFAULT);
            if (!TextUtils.isEmpty(threeTextPath))
                threeTypeface = loadTypeface(threeTextPath);
            if (null != threeTypeface) {
                paint.setTypeface(threeTypeface);
            }
            paint.setLetterSpacing(0.1f);
            //取出文字长度
            float textWidth = paint.measureText(textThree);
            //弧形排列
            if (secondTextAlign == 2) {
                paddingR = (int) (radius * 0.8 * thirdTextMarginMultiple);
                textRoundRect.set(W - paddingR, H - paddingR,
                        W + paddingR, H + paddingR);
                //计算组件横向旋转角度
                float sweepAngle = textWidth * 180 / (paddingR * 3.1415f);
                textPath.reset();
                textPath.arcTo(textRoundRect, 90f + sweepAngle / 2, -sweepAngle, true);
                canvas.drawTextOnPath(textThree, textPath, 0, 0, paint);
            } else {
                paint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fm = paint.getFontMetrics();
                int textH = (int) Math.ceil(fm.descent - fm.ascent);
                canvas.drawText(textThree, W, H + (float) (radius * 0.5 * thirdTextMarginMultiple) + (textH * 0.5f), paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The seal radius is derived from the new width alone, leaving 5 pixels of margin; the
        // height is used only for the vertical centre.
        radius = w / 2 - 5;
    }

    public void setFirstTextSize(int firstTextSize) {
        // Stores the size converted from sp to pixels with the display metrics; onDraw then scales
        // it by radius / referenceRadius.
        this.firstTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, firstTextSize, getContext().getResources().getDisplayMetrics());
    }

    public void setSecondTextSize(float secondTextSize) {
        this.secondTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, secondTextSize, getContext().getResources().getDisplayMetrics());
    }

    public void setThreeTextSize(int secondTextSize) {
        this.threeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, secondTextSize, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Degree-based helpers for buildStarPath and onDraw, returning float so the results go
     * straight into Path coordinates.
     */
    static float cosDeg(int angle) {
        return (float) Math.cos(angle * Math.PI / 180);
    }

    static float sinDeg(int angle) {
        return (float) Math.sin(angle * Math.PI / 180);
    }

    public SealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }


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

    /**
     * Returns the size already converted to pixels, not the sp value passed to the setter.
     */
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

    public boolean getShowFirstBold() {
        return showFirstBold;
    }

    public int getSmallOvalWidth() {
        return smallOvalWidth;
    }

    public float getStarWidthMultiple() {
        return starWidthMultiple;
    }

    public String getTextFirst() {
        return textFirst;
    }

    public String getTextSecond() {
        return textSecond;
    }

    public String getThreeTextPath() {
        return threeTextPath;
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

    /**
     * This value is replaced at the next draw whenever firstTextPath is non-empty, because onDraw
     * reloads the typeface from that file.
     */
    public void setFirstTextTypeface(Typeface typeface) {
        this.firstTypeface = typeface;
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

    public void setSecondTypeface(Typeface typeface) {
        this.secondTypeface = typeface;
    }

    public void setShowFirstBold(boolean showFirstBold) {
        this.showFirstBold = showFirstBold;
    }

    public void setShowSecondBold(boolean showSecondBold) {
        this.showSecondBold = showSecondBold;
    }

    public void setShowSecondDeleteline(boolean showSecondDeleteline) {
        this.showSecondDeleteline = showSecondDeleteline;
    }

    public void setShowSecondUnderline(boolean showSecondUnderline) {
        this.showSecondUnderline = showSecondUnderline;
    }

    public void setSmallOvalWidth(int smallOvalWidth) {
        this.smallOvalWidth = smallOvalWidth;
    }

    public void setStarWidthMultiple(float starWidthMultiple) {
        this.starWidthMultiple = starWidthMultiple;
    }

    public void setTextFirst(String textFirst) {
        this.textFirst = textFirst;
    }

    public void setTextSecond(String textSecond) {
        this.textSecond = textSecond;
    }

    public void setTextThree(String textThree) {
        this.textThree = textThree;
    }
    public void setThreeTextPath(String threeTextPath){
        this.threeTextPath=threeTextPath;
    }
    public void setshowThreeBold(boolean showThreeBold){
        this.showThreeBold=showThreeBold;
    }
}
