/*
 * Binds a PasswordDialog's security-code field and forget-password text by id. Clicks on the
 * forget-password text and the back view go to PasswordDialog.onClick through ButterKnife
 * debouncing listeners. The back view is only listened to and is not stored in the dialog. unbind
 * clears both fields and both listeners once, and a second call throws.
 */
package com.garsator.expertsign.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.SecurityCodeView;

public class PasswordDialog_ViewBinding implements Unbinder {
    private PasswordDialog target;
    private View forgetPasswordView;
    private View backView;

    /**
     * A missing id throws immediately with the quoted description, so the password layout must
     * contain all three ids.
     */
    public PasswordDialog_ViewBinding(final PasswordDialog passwordDialog, View view) {
        this.target = passwordDialog;
        passwordDialog.editPassWord = Utils.findRequiredViewAsType(view, R.id.edit_passWord, "field 'editPassWord'", SecurityCodeView.class);
        View forgetPassword = Utils.findRequiredView(view, R.id.tv_forgetPassword, "field 'tv_forgetPassword' and method 'onClick'");
        passwordDialog.tv_forgetPassword = Utils.castView(forgetPassword, R.id.tv_forgetPassword, "field 'tv_forgetPassword'", TextView.class);
        this.forgetPasswordView = forgetPassword;
        forgetPassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                passwordDialog.onClick(v);
            }
        });
        // The back view has no dialog field, so the binding keeps it only so that unbind can
        // detach its listener.
        View back = Utils.findRequiredView(view, R.id.forget_imgBack, "method 'onClick'");
        this.backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                passwordDialog.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target marks a finished unbind. Otherwise the dialog's fields are cleared before
        // the listeners are detached.
        PasswordDialog passwordDialog = this.target;
        if (passwordDialog != null) {
            this.target = null;
            passwordDialog.editPassWord = null;
            passwordDialog.tv_forgetPassword = null;
            this.forgetPasswordView.setOnClickListener(null);
            View forgetPassword = this.forgetPasswordView;
            this.forgetPasswordView = null;
            forgetPassword.setOnClickListener(null);
            this.backView.setOnClickListener(null);
            View back = this.backView;
            this.backView = null;
            back.setOnClickListener(null);
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
