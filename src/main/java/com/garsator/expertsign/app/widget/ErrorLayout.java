/*
 * Shows a status panel inflated from layout_error, with an icon, a message and a spinning loader,
 * over whatever it is placed on. setErrorType moves it between numbered states. It chooses which
 * parts show, the message, the image Glide loads into the icon and the clickable flag, and stores
 * the state for getErrorState. Taps on this layout or on the icon reach the listener set by
 * setOnLayoutClickListener only while clickable is true. Any change to GONE records state 4.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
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

public class ErrorLayout extends LinearLayout implements View.OnClickListener {

    private final Context context;
    private RotateLoading loadingView;
    public ImageView iconView;
    private TextView messageView;
    /**
     * Holds the state from the last setErrorType call; case 8 stores 1 and hiding stores 4.
     */
    private int errorState;
    //是否可以继续重试
    private boolean clickable = true;
    private int emptyMessageResId;
    private OnClickListener layoutClickListener;
    private String noDataContent = "";


    public ErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    private void initView() {
        View view = View.inflate(context, R.layout.layout_error, null);
        iconView = view.findViewById(R.id.iv_icon);
        messageView = view.findViewById(R.id.tv_info);
        loadingView = view.findViewById(R.id.loading_view);
        setOnClickListener(this);
        // The icon consumes its own taps, so it repeats the clickable check that onClick applies
        // to the rest of the layout.
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickable) return;
                if (layoutClickListener != null) {
                    layoutClickListener.onClick(v);
                }
            }
        });
        addView(view);
        // The spinner runs from construction until a state other than loading stops or hides it.
        loadingView.start();
    }


    /**
     * Custom text from setNoDataContent wins when it is not empty; otherwise the default no-result
     * string is used. A null value would throw here.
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


    public void setErrorType(int type) {
        // Every type first makes the panel visible; case 4 then hides it again, and an unknown
        // type leaves only that change.
        setVisibility(View.VISIBLE);
        RequestOptions errorPlaceholder = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // There are two images: the default tip for no-data and error states, and the password
        // image for cases 7 and 8.
        Integer errorImageResId = R.drawable.default_signature_tip;
        Integer tipImageResId = R.drawable.default_sign_password;
        switch (type) {
            // While loading, taps are ignored so a retry can't start while loading runs.
            case 2:
                errorState = 2;
                loadingView.setVisibility(VISIBLE);
                loadingView.start();
                iconView.setVisibility(GONE);
                messageView.setText(R.string.loading);
                clickable = false;
                break;
            // No data shows the tip image and the no-data text, and allows taps.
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
            // Shows retry text when connected and no-network text otherwise; the spinner is
            // stopped as well as hidden.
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
                Glide.with(context).load(errorImageResId).apply(errorPlaceholder).into(iconView);
                iconView.setVisibility(VISIBLE);
                clickable = true;
                break;
            case 4:
                setVisibility(GONE);
                break;
            // Cases 5 and 6 show the icon but load nothing into it, so it shows the last image it
            // was given.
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
            // Shows the password image with this layout's own tip text.
            case 7:
                errorState = 7;
                if (emptyMessageResId == 0) {
                    emptyMessageResId = R.mipmap.ic_page_icon_empty;
                }
                iconView.setVisibility(VISIBLE);
                Glide.with(context).load(tipImageResId).apply(errorPlaceholder).into(iconView);
                loadingView.setVisibility(GONE);
                messageView.setText(R.string.error_layout_tip);
                clickable = true;

                break;
            // Shows a network error with the password image and reports state 1, the same as case
            // 1.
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
                Glide.with(context).load(tipImageResId).apply(errorPlaceholder).into(iconView);
                iconView.setVisibility(VISIBLE);
                clickable = true;
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Also runs when setErrorType(4) hides the panel, which is how that case records state 4.
        if (visibility == View.GONE) {
            errorState = 4;
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setErrorMessage(String msg) {
        messageView.setText(msg);
    }

    public int getErrorState() {
        return errorState;
    }

    public void setErrorImageResId(int resId) {
    }

    public void setDayNight(boolean isDayModel) {
    }

    public void setNoDataContent(String s) {
        noDataContent = s;
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.layoutClickListener = listener;
    }
}
