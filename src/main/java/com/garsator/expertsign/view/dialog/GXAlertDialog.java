/*
 * Shows a confirm dialog with an optional icon, title, message and up to two buttons, configured
 * through the nested Builder. Builder setters fill one AlertParams object, and create() builds the
 * dialog: the constructor inflates the layout and binds the views, then bindParams copies each
 * value onto them and hides any part whose text is empty. The dialog keeps that same AlertParams,
 * so button listeners are read from it at click time. A click dismisses the dialog first and only
 * then calls the stored listener for that button.
 */
package com.garsator.expertsign.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.MediumBoldTextView;

import base.BaseDialog;

/**
 * 公用选择弹窗（带图标）
 * Builder模式，需要使用Builder.create可类似AlertDialog使用
 */
public class GXAlertDialog extends BaseDialog {
    @BindView(R.id.iv_guiXia)
    ImageView imageView;
    @BindView(R.id.tv_guiXia_title)
    TextView mTitleView;//标题
    @BindView(R.id.tv_guiXia_message)
    TextView mMessageView;//提示语
    @BindView(R.id.tv_guiXia_cancel)
    MediumBoldTextView mNegativeButton;//取消
    @BindView(R.id.tv_guiXia_ok)
    MediumBoldTextView mPositiveButton;//确定
    @BindView(R.id.tv_guiXia_divider)
    View mDividerView;

    private AlertParams params;

    /**
     * This constructor is private, so dialogs come only from Builder.create(). ButterKnife.bind
     * has to follow setContentView because it looks the views up by id in the layout just
     * inflated.
     */
    private GXAlertDialog(Context context) {
        super(context, R.style.GXDialogTheme);
        setContentView(R.layout.dialog_gx_alert);
        ButterKnife.bind(this);
    }

    /**
     * 根据参数生成弹窗
     *
     * @param alertParams
     */
    private void bindParams(AlertParams alertParams) {
        // Stored so that onClick can reach the listeners later.
        this.params = alertParams;
        // A resource id of 0 means no icon, so the image is set to GONE and takes no space, rather
        // than being left blank.
        if (alertParams.iconRes == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(ResourcesCompat.getDrawable(params.context.getResources(), alertParams.iconRes, null));
        }
        mTitleView.setText(alertParams.title);
        mMessageView.setText(alertParams.message);
        // Unless changed, this is text_light_black, set in the AlertParams constructor.
        mMessageView.setTextColor(alertParams.messageColor);
        mPositiveButton.setText(alertParams.positiveText);
        mNegativeButton.setText(alertParams.negativeText);
        // TextUtils.isEmpty treats null and "" alike, so any text never set hides its view. For
        // example, a Builder given only a message and setPositiveButton shows one line of text and
        // one button.
        mTitleView.setVisibility(TextUtils.isEmpty(alertParams.title) ? View.GONE : View.VISIBLE);
        mMessageView.setVisibility(TextUtils.isEmpty(alertParams.message) ? View.GONE : View.VISIBLE);
        mPositiveButton.setVisibility(TextUtils.isEmpty(alertParams.positiveText) ? View.GONE : View.VISIBLE);
        mNegativeButton.setVisibility(TextUtils.isEmpty(alertParams.negativeText) ? View.GONE : View.VISIBLE);
        // The divider depends on the negative text alone, so a dialog with only a positive button
        // shows no divider.
        mDividerView.setVisibility(TextUtils.isEmpty(alertParams.negativeText) ? View.GONE : View.VISIBLE);
        // If setPositiveButton was never called, positiveColor is 0 (transparent), but the button
        // is already hidden.
        mPositiveButton.setTextColor(alertParams.positiveColor);
        mNegativeButton.setTextColor(alertParams.negativeColor);
        // The back key and outside touches follow the same flag, which AlertParams sets to false.
        setCancelable(alertParams.cancelable);
        setCanceledOnTouchOutside(alertParams.cancelable);
    }

    /**
     * The listener receives the clicked view's id as its which argument, not
     * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    @OnClick
    public void onClick(View view) {
        // dismiss() runs before dispatch, so either button closes the dialog even when its
        // listener is null.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_guiXia_cancel:
                if (params.negativeListener != null) {
                    params.negativeListener.onClick(this, view.getId());
                }
                break;
            case R.id.tv_guiXia_ok:
                if (params.positiveListener != null) {
                    params.positiveListener.onClick(this, view.getId());
                }
                break;
        }
    }

    /**
     * A mutable holder for everything bindParams applies; any field left unset stays null, 0 or
     * false.
     */
    private static class AlertParams {
        Context context;
        int iconRes = 0;
        CharSequence title;
        CharSequence message;
        int messageColor;
        CharSequence positiveText;
        DialogInterface.OnClickListener positiveListener;
        CharSequence negativeText;
        DialogInterface.OnClickListener negativeListener;
        boolean cancelable = false;
        int positiveColor;
        int negativeColor;


        public AlertParams(Context context) {
            this.context = context;
            this.messageColor = ContextCompat.getColor(context, R.color.text_light_black);
        }
    }

    /**
     * Each setter returns this, so calls can be chained before create() or show().
     */
    public static class Builder {
        private final AlertParams params;

        public Builder(Context context) {
            this.params = new AlertParams(context);
        }

        /**
         * 通过参数类生成弹窗
         *
         * @return
         */
        public GXAlertDialog create() {
            // Every call makes a new dialog bound to the same params object, so dialogs from one
            // Builder share its listeners.
            GXAlertDialog dialog = new GXAlertDialog(params.context);
            dialog.bindParams(params);
            return dialog;
        }

        /**
         * 设置弹窗标题
         *
         * @param title
         * @return
         */
        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        /**
         * 设置弹窗主体信息
         *
         * @param message
         * @return
         */
        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }


        /**
         * color is a resolved color int, not a resource id, because it goes straight to
         * setTextColor.
         */
        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener, int color) {
            params.positiveText = text;
            params.positiveListener = listener;
            params.positiveColor = color;
            return this;
        }

        // 设置取消按钮，使用默认的蓝色文字
        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            // The negative color is always text_blue, and this method offers no way to change it.
            params.negativeColor = ContextCompat.getColor(params.context, R.color.text_blue);
            return this;
        }

        /**
         * 通过参数类生成弹窗并显示
         *
         * @return
         */
        public GXAlertDialog show() {
            // Same as create() followed by show(), returning the dialog so the caller can dismiss
            // it later.
            GXAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
