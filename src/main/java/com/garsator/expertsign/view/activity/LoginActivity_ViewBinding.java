/*
 * Binds LoginActivity's views to its fields. Clicks on login, getcheckcode, ll_country_code and
 * btn_retrieve_account go to onViewClicked, and taps and long presses on the logo go to
 * onImgClicked and onImgLongClicked. Each view that gets a listener is kept in a view field so
 * unbind can detach it. unbind clears everything once and throws if called again.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeat call is detected.
     */
    private LoginActivity target;

    /**
     * References are kept only for views with listeners; ll_country_code, btn_retrieve_account and
     * the logo have no activity field, so these are the only handles unbind has for them.
     */
    private View view2131296874;
    private View view2131296650;
    private View view2131296827;
    private View view2131296424;

    private View view2131296714;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife reports a missing or wrongly typed view with this description, naming the
        // field and method that need it.
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
        view2131296874 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.getcheckcode, "field 'getcheckcode' and method 'onViewClicked'");
        target.getcheckcode = Utils.castView(view, R.id.getcheckcode, "field 'getcheckcode'", TextView.class);
        view2131296650 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each of these is looked up and cast in one step with no listener, so no reference is
        // kept.
        target.accountEditor = Utils.findRequiredViewAsType(source, R.id.accountEditor, "field 'accountEditor'", ClearEditText.class);
        target.pswEditor = Utils.findRequiredViewAsType(source, R.id.pswEditor, "field 'pswEditor'", EditText.class);
        target.getCheckCodeLayout = Utils.findRequiredViewAsType(source, R.id.getCheckCodeLayout, "field 'getCheckCodeLayout'", LinearLayout.class);
        target.personReg = Utils.findRequiredViewAsType(source, R.id.personReg, "field 'personReg'", CheckBox.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
        view2131296827 = Utils.findRequiredView(source, R.id.ll_country_code, "method 'onViewClicked'");
        view2131296827.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2131296424 = Utils.findRequiredView(source, R.id.btn_retrieve_account, "method 'onViewClicked'");
        view2131296424.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The logo is bound to two methods on the same view, one per listener type.
        view = Utils.findRequiredView(source, R.id.img_login_logo, "method 'onImgClicked' and method 'onImgLongClicked'");
        view2131296714 = view;
        // Logo taps are debounced like the buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgClicked(v);
            }
        });
        // The long press uses a plain listener and passes back onImgLongClicked's result, which
        // tells Android whether the press was consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onImgLongClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws here instead of failing on the already-null view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.login = null;
        target.getcheckcode = null;
        target.accountEditor = null;
        target.pswEditor = null;
        target.getCheckCodeLayout = null;
        target.personReg = null;
        target.tvCode = null;

        view2131296874.setOnClickListener(null);
        view2131296874 = null;
        view2131296650.setOnClickListener(null);
        view2131296650 = null;
        view2131296827.setOnClickListener(null);
        view2131296827 = null;
        view2131296424.setOnClickListener(null);
        view2131296424 = null;
        // The logo holds two listeners, so both must be cleared before its reference is dropped.
        view2131296714.setOnClickListener(null);
        view2131296714.setOnLongClickListener(null);
        view2131296714 = null;
    }
}
