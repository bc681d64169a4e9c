package com.garsator.expertsign.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsator.expertsign.R;

/**
 * Title bar of every title screen, built in code: a back button on the left, the title in the
 * middle, and a right text and a right image (both hidden until a screen shows them; the layout
 * may give the right text with app:rightText). The top
 * padding is the status bar height given by setViewheight.
 */
public class TitleBar extends LinearLayout {

    /** Clicks of the bar. Left defaults to the activity's back press; right calls onRightClick. */
    public interface TitleBarClickListener {
        default void onTitleRightClick() {
            onRightClick();
        }

        default void onRightClick() {}
    }

    private final ImageView leftButton;
    private final TextView titleView;
    private final TextView rightText;
    private final ImageView rightImageView;
    private TitleBarClickListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int bar = dp(48);
        FrameLayout row = new FrameLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, bar));

        leftButton = new ImageView(context);
        leftButton.setImageResource(R.mipmap.back_btn_black);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        leftButton.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        row.addView(leftButton, new FrameLayout.LayoutParams(bar, bar, Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, bar, Gravity.CENTER);
        titleParams.leftMargin = titleParams.rightMargin = bar;
        row.addView(titleView, titleParams);

        View.OnClickListener right = v -> {
            if (listener != null) {
                listener.onTitleRightClick();
            }
        };
        rightText = new TextView(context);
        rightText.setTextColor(Color.BLACK);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(dp(12), 0, dp(12), 0);
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        rightText.setText(a.getString(R.styleable.TitleBar_rightText));
        rightText.setVisibility(rightText.getText().length() > 0 ? VISIBLE : GONE);
        a.recycle();
        rightText.setOnClickListener(right);
        row.addView(rightText, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, bar, Gravity.END | Gravity.CENTER_VERTICAL));

        rightImageView = new ImageView(context);
        rightImageView.setScaleType(ImageView.ScaleType.CENTER);
        rightImageView.setVisibility(GONE);
        rightImageView.setOnClickListener(right);
        row.addView(rightImageView, new FrameLayout.LayoutParams(bar, bar, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitleBarClick(TitleBarClickListener listener) {
        this.listener = listener;
    }

    /** Sets the status bar height as top padding, so the bar sits below a translucent status bar. */
    public void setViewheight(int statusBarHeight) {
        setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getLeftButton() {
        return leftButton;
    }

    public TextView getRightText() {
        return rightText;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }
}
