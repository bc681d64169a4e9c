/*
 * Sets up a view flipper from XML attributes to rotate a line of text notices. The constructor
 * reads the flip interval, animation duration, single-line flag, text size, color, alignment and
 * direction. It turns the alignment and direction codes into a Gravity value and a pair of in and
 * out animation resources, then applies the interval at once. The notice list and click listener
 * are only stored here, and getPosition reads the position back from the current child's tag.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ViewFlipper;

import com.garsator.expertsign.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtil;

public class MarqueeView extends ViewFlipper {
    private int flipInterval = 3000;
    private boolean hasAnimation = false;
    private int animDuration = 1000;//动画显示的时长
    private int textSize = 14;//字体大小 sp
    private int textColor = 0xffffffff;//字体颜色
    private boolean singleLine = false;//是否单行显示
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;//对齐方式
    private boolean hasDirection = false;
    private int direction = 0;//动画方向
    private List<? extends CharSequence> notices = new ArrayList<>();
    private boolean isStarted = false;
    private int inAnimRes = R.anim.anim_marquee_in_bottom;
    private int outAnimRes = R.anim.anim_marquee_out_top;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyle, 0);
        flipInterval = a.getInteger(R.styleable.MarqueeViewStyle_mvInterval, flipInterval);
        // hasAnimation is true only when a duration is given in XML, even though animDuration
        // always has a value.
        hasAnimation = a.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        animDuration = a.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        singleLine = a.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);
        //字体大小
        if (a.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            // getDimension returns pixels; the value is cut to an int and passed through
            // ScreenUtil.px2sp so textSize stays in the sp unit the field uses.
            textSize = (int) a.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            textSize = ScreenUtil.px2sp(context, textSize);
        }
        textColor = a.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);
        // Codes 0, 1 and 2 map to left, centre and right; any other code keeps the left default
        // set on the field.
        int aGravity = a.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0);
        switch (aGravity) {
            case 0:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
        hasDirection = a.hasValue(R.styleable.MarqueeViewStyle_mvDirection);
        direction = a.getInt(R.styleable.MarqueeViewStyle_mvDirection, direction);
        // Direction codes 0 to 3 choose bottom-in/top-out, top-in/bottom-out, right-in/left-out
        // and left-in/right-out. An unknown code or a missing attribute keeps bottom-in/top-out.
        if (hasDirection) {
            switch (direction) {
                case 0:
                    inAnimRes = R.anim.anim_marquee_in_bottom;
                    outAnimRes = R.anim.anim_marquee_out_top;
                    break;
                case 1:
                    inAnimRes = R.anim.anim_marquee_in_top;
                    outAnimRes = R.anim.anim_marquee_out_bottom;
                    break;
                case 2:
                    inAnimRes = R.anim.anim_marquee_in_right;
                    outAnimRes = R.anim.anim_marquee_out_left;
                    break;
                case 3:
                    inAnimRes = R.anim.anim_marquee_in_left;
                    outAnimRes = R.anim.anim_marquee_out_right;
                    break;
            }
        } else {
            inAnimRes = R.anim.anim_marquee_in_bottom;
            outAnimRes = R.anim.anim_marquee_out_top;
        }
        // Recycled only after all values are read, since the TypedArray can't be used after this.
        a.recycle();

        setFlipInterval(flipInterval);
    }


    public List<? extends CharSequence> getNotices() {
        return notices;
    }

    public int getPosition() {
        // Needs a current child whose tag is an Integer; with no children or a different tag this
        // call throws.
        return (Integer) getCurrentView().getTag();
    }

    public void setNotices(List<? extends CharSequence> notices) {
        // Keeps the caller's list itself, so later changes to that list show through getNotices.
        this.notices = notices;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {

    }

}
