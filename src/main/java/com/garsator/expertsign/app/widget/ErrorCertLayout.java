/*
 * Shows a white status panel inflated from layout_nodata, with an icon, a message and a spinning
 * loader. Callers move it between numbered states with setErrorType. That method chooses which
 * parts show, the message, the icon image Glide loads and the clickable flag, and stores the state
 * for getErrorState. Taps on this layout or on the inflated panel reach the listener from
 * setOnLayoutClickListener only while clickable is true, so the loading state ignores them. Hiding
 * the view by any route records state 4.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.view.dialog.RotateLoading;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.util.NetworkUtils;

public class ErrorCertLayout extends LinearLayout implements View.OnClickListener {

    private final Context context;
    private RotateLoading loadingView;
    public ImageView iconView;
    private TextView messageView;
    /**
     * Holds the last state set by setErrorType; case 8 also stores 1, and any change to GONE
     * stores 4.
     */
    private int errorState;
    //是否可以继续重试
    private boolean clickable = true;
    private int emptyMessageResId;
    private OnClickListener layoutClickListener;
    private String noDataContent = "";

    public ErrorCertLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    private void initView() {
        View view = View.inflate(context, R.layout.layout_nodata, null);
        iconView = view.findViewById(R.id.iv_icon);
        messageView = view.findViewById(R.id.tv_info);
        loadingView = view.findViewById(R.id.loading_view);
        setBackgroundColor(Color.WHITE);
        setOnClickListener(this);
        // The inflated panel takes taps on itself before they reach this layout, so it applies the
        // same clickable check as onClick.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickable) return;
                if (layoutClickListener != null) {
                    layoutClickListener.onClick(v);
                }
            }
        });
        addView(view);
        // The loader starts spinning at once, before any state is set.
        loadingView.start();
    }


    /**
     * Uses the text from setNoDataContent when it is not empty, else the default no-result string;
     * noDataContent must not be null because equals is called on it.
     */
    public void showNoDataMessage() {
        if (!noDataContent.equals("")) {
            messageView.setText(noDataContent);
        } else {
            messageView.setText(R.string.no_item_result);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onLayoutReady is a hook that runs on every attach to a window.
        onLayoutReady();
    }

    public void onLayoutReady() {
    }

    @Override
    public void onClick(View v) {
        if (clickable && layoutClickListener != null) {
            layoutClickListener.onClick(v);
        }
    }

    public void setErrorMessage(String msg) {
        messageView.setText(msg);
    }

    public void setErrorType(int type) {
        // The view is made visible first, so every case except 4 shows the panel; an unknown type
        // only does this and keeps the earlier state.
        setVisibility(View.VISIBLE);
        RequestOptions errorPlaceholder = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Integer errorImageResId = R.drawable.default_signature_tip;
        switch (type) {
            // Loading shows the spinner and hides the icon, and taps are ignored until another
            // state is set.
            case 2:
                errorState = 2;
                loadingView.setVisibility(VISIBLE);
                loadingView.start();
                iconView.setVisibility(GONE);
                messageView.setText(R.string.loading);
                clickable = false;
                break;
            // No data loads the default tip image into the icon and shows the no-data text.
            case 3:
                errorState = 3;
                if (emptyMessageResId == 0) {
                    emptyMessageResId = R.mipmap.ic_page_icon_empty;
                }
                iconView.setVisibility(VISIBLE);
                Glide.with(context).load(errorImageResId).apply(errorPlaceholder).into(iconView);
                loadingView.setVisibility(GONE);
                showNoDataMessage();
                clickable = true;
                break;
            // The message depends on whether a network connection exists, and the spinner is
            // stopped, not just hidden.
            case 1:
                errorState = 1;
                if (NetworkUtils.isNetworkConnected(getContext())) {
                    messageView.setText(R.string.refresh_retry);
                } else {
                    messageView.setText(R.string.no_network);
                    emptyMessageResId = R.mipmap.ic_page_icon_network;
                }
                loadingView.stop();
                loadingView.setVisibility(GONE);
                RequestOptions errorOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(context).load(errorImageResId).apply(errorOptions).into(iconView);
                iconView.setVisibility(VISIBLE);
                clickable = true;
                break;
            // Hides the panel; the setVisibility override records state 4.
            case 4:
                setVisibility(GONE);
                break;
            // Cases 5 and 6 show the icon without loading an image, so it keeps whatever image it
            // last had.
            case 5:
                errorState = 5;
                if (emptyMessageResId == 0) {
                    emptyMessageResId = R.mipmap.ic_page_icon_empty;
                }
                iconView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                showNoDataMessage();
                clickable = true;
                break;
            case 6:
                errorState = 6;
                if (emptyMessageResId == 0) {
                    emptyMessageResId = R.mipmap.ic_page_icon_empty;
                }
                iconView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                showNoDataMessage();
                clickable = true;
                break;
            // Certificate failure ends with the icon visible and showing the tip image below the
            // certificate failure message.
            case 7:
                errorState = 7;
                if (emptyMessageResId == 0) {
                    emptyMessageResId = R.mipmap.ic_page_icon_empty;
                }
                iconView.setVisibility(GONE);
                messageView.setText(R.string.auth_cert_fail_tip);
                loadingView.setVisibility(GONE);
                clickable = true;

                iconView.setVisibility(VISIBLE);
                Glide.with(context).load(errorImageResId).apply(errorPlaceholder).into(iconView);
                break;
            // Stores state 1 like case 1 but leaves the icon's visibility and image as they were.
            case 8:
                errorState = 1;
                if (NetworkUtils.isNetworkConnected(getContext())) {
                    messageView.setText(R.string.refresh_retry);
                } else {
                    messageView.setText(R.string.no_network);
                    emptyMessageResId = R.mipmap.ic_page_icon_network;
                }
                loadingView.stop();
                loadingView.setVisibility(GONE);
                clickable = true;
                break;
        }
    }

    public int getErrorState() {
        return errorState;
    }

    @Override
    public void setVisibility(int visibility) {
        // Any path that hides the view, including direct calls from outside, resets the state to
        // 4; other visibilities keep it.
        if (visibility == View.GONE) {
            errorState = 4;
        }
        super.setVisibility(visibility);
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.layoutClickListener = listener;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setErrorMessage(int msgResId) {
        messageView.setText(msgResId);
    }

    public void setErrorImageResId(int resId) {
    }

    public void setDayNight(boolean isDayModel) {
    }

    public void setNoDataContent(String s) {
        noDataContent = s;
    }
}
