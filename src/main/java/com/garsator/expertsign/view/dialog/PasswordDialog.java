/*
 * Asks for a password in a security-code field, passes the finished entry to the abstract
 * onPasswordEntered, and offers a link to the certificate-password screen. show() checks a stored
 * preference first, and the dialog itself appears only when that value equals "01". Otherwise a
 * separate hint popup appears, and its confirm button leads to the same certificate-password
 * screen. The back view and any other dismiss reach onPasswordCancelled, an empty hook that
 * subclasses can override.
 */
package com.garsator.expertsign.view.dialog;

import io.reactivex.Observable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import base.BaseDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.application.App;
import com.garsator.expertsign.app.widget.SecurityCodeView;
import com.garsator.expertsign.view.activity.CertPasswordActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.util.PrefsUtil;
import app.util.WebNavigator;

public abstract class PasswordDialog extends BaseDialog {
    @BindView(R.id.edit_passWord)
    SecurityCodeView editPassWord;
    @BindView(R.id.tv_forgetPassword)
    TextView tv_forgetPassword;

    private void dismissAndOpenCertPassword(Dismissable dismissable, View view) {
        dismissable.dismiss();
        openCertPassword();
    }

    /**
     * Matches the ChildViewBuilder shape so it can be passed as a method reference. Both buttons
     * close the popup, and only confirm goes on to the certificate-password screen.
     */
    private void bindPopupButtons(Dismissable dismissable, View view, int layoutResId) {
        view.findViewById(R.id.tv_hint_sure).setOnClickListener(v -> dismissAndOpenCertPassword(dismissable, v));
        view.findViewById(R.id.tv_hint_cancel).setOnClickListener(v -> dismissDialog(dismissable, v));
    }

    private void showPopup() {
        // Built on the application context rather than this dialog's context, with its buttons
        // wired by bindPopupButtons.
        new CommonDialog.Builder(App.getContext())
                .setAnimStyle(R.style.DialogCenterAnim)
                .setLayoutId(R.layout.dialog_password_hint)
                .setChildViewListener(this::bindPopupButtons)
                .setCancelableOutside(true)
                .setCancelable(false)
                .setWidthRatio(0.8f)
                .setGravity(Gravity.CENTER)
                .show();
    }

    @OnClick({R.id.forget_imgBack, R.id.tv_forgetPassword})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.forget_imgBack) {
            dismiss();
            onPasswordCancelled();
        } else if (id == R.id.tv_forgetPassword) {
            openCertPassword();
        }
    }

    public PasswordDialog(Context context) {
        super(context, R.layout.dialog_password);
        setLayoutGravity(Gravity.CENTER, Gravity.BOTTOM);
        // Focus and the soft keyboard are requested 200 ms later, posted on the input view's own
        // queue.
        editPassWord.postDelayed(this::focusInput, 200L);
        editPassWord.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onInputComplete() {
                // Waits 100 ms on the computation scheduler, then reads the field and calls
                // onPasswordEntered on the main thread, so subclasses may touch views there.
                Observable.timer(100L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::submitPassword);
            }

            private void submitPassword(Long delay) throws Exception {
                onPasswordEntered(editPassWord.getEditContent());
            }

            @Override
            public void onDelete(boolean deleted) {
            }
        });
        setCanceledOnTouchOutside(false);
        // Every dismiss, whatever its cause, calls onPasswordCancelled through this listener.
        setOnDismissListener(dialogInterface -> onDismissed(dialogInterface));
    }

    @Override
    public void show() {
        // The preference is read on each show, so a change takes effect the next time. Null or any
        // value other than "01" leads to the popup.
        if ("01".equals(PrefsUtil.getString(getContext(), "sp_user_pincode"))) {
            super.show();
            return;
        }
        showPopup();
    }

    private void focusInput() {
        showSoftInput(this.editPassWord.getEditText());
    }

    private void onDismissed(DialogInterface dialogInterface) {
        onPasswordCancelled();
    }

    private static void dismissDialog(Dismissable dismissable, View view) {
        dismissable.dismiss();
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike GONE.
     */
    public void hideForgetPassword() {
        this.tv_forgetPassword.setVisibility(View.INVISIBLE);
    }

    public abstract void onPasswordEntered(String password);

    public void onPasswordCancelled() {
    }

    public void openCertPassword() {
        WebNavigator.getInstance().launchActivity(getContext(), CertPasswordActivity.class);
    }
}
