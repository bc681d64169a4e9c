/*
 * Shows a non-cancelable notice whose confirm button stays inactive while a one-second countdown
 * runs in its label, then reports the user's choice through ConfirmCallback. show() copies
 * countdownSeconds into remainingSeconds, clears the button's listener and starts updateCountdown.
 * tickRunnable then takes one second off per posted run until it calls showConfirmButton, which
 * finally attaches the click listener. The cancel button reaches onViewClicked through the
 * matching binding class, and detaching from the window drops any pending tick. The setters return
 * this for chaining, and setCountdownSeconds only takes effect at the next show().
 */
package com.garsator.expertsign.view.dialog;

import com.garsator.expertsign.R;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import base.BaseDialog;

public class AcceptCountDownDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    /**
     * Default countdown length; show() copies it into remainingSeconds each time.
     */
    private int countdownSeconds = 3;
    private String confirmText = "我已知悉";
    private int remainingSeconds;
    /**
     * Each run uses up one second. With countdownSeconds 3 the label reads (3), then (2), then
     * (1), and the third run reaches 0 and enables the button about three seconds after show(). A
     * value of 0 or less still shows one label and enables the button on the first run.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                showConfirmButton();
            } else {
                updateCountdown();
            }
        }
    };
    private Handler handler = new Handler();

    private void showConfirmButton() {
        btnConfirm.setBackgroundResource(R.drawable.bg_btn_confirm_enabled);
        btnConfirm.setText(confirmText);
        // The listener is attached only here, not in show(), which is what keeps the button inert
        // during the countdown.
        btnConfirm.setOnClickListener(this::onConfirmClicked);
    }

    /**
     * Dismisses before notifying, so the callback runs while the dialog is already closing.
     */
    private void onConfirmClicked(View confirmBtn) {
        //执行点击事件
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void updateCountdown() {
        btnConfirm.setText(confirmText + " (" + remainingSeconds + ")");
        // Reschedules tickRunnable; the chain ends only when a run reaches zero or
        // onDetachedFromWindow removes it.
        handler.postDelayed(tickRunnable, 1000);
    }

    private ConfirmCallback listener;

    public AcceptCountDownDialog(Context context) {
        super(context, R.layout.dialog_accept_count_down);
        // Non-cancelable, so the back key and outside touches do not close it; the buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public AcceptCountDownDialog setTitleText(String title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        return this;
    }

    public AcceptCountDownDialog setHint(String hint) {
        tvHint.setVisibility(View.VISIBLE);
        tvHint.setText(hint);
        return this;
    }

    public AcceptCountDownDialog setContent(String content) {
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(content);
        return this;
    }

    public AcceptCountDownDialog setListener(ConfirmCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The annotation carries no id because the binding class attaches this method to btn_cancel.
     */
    @OnClick
    public void onViewClicked() {
        // 取消
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    public AcceptCountDownDialog setCountdownSeconds(int countdownSeconds) {
        this.countdownSeconds = countdownSeconds;
        return this;
    }

    @Override
    public void show() {
        super.show();
        remainingSeconds = countdownSeconds;
        // Clears a listener left over from an earlier showing, so the button is inactive again
        // until the new countdown ends.
        btnConfirm.setOnClickListener(null);
        btnConfirm.setBackgroundResource(R.drawable.bg_btn_confirm_disabled);
        updateCountdown();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes a pending tick so it does not keep updating the button after the dialog has left
        // the window.
        handler.removeCallbacks(tickRunnable);
    }

    /**
     * 确认回调
     */
    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }
}
