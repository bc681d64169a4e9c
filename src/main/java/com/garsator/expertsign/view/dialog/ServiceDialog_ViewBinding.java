/*
 * Binds a ServiceDialog's QQ and phone text views by id and sends clicks on both to
 * ServiceDialog.onClick through ButterKnife debouncing listeners. It keeps the two views so that
 * unbind can detach their listeners after clearing the dialog's fields. unbind works once, and a
 * second call throws IllegalStateException.
 */
package com.garsator.expertsign.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class ServiceDialog_ViewBinding implements Unbinder {
    private ServiceDialog target;
    private View qqView;
    private View telView;

    /**
     * A missing id throws here with the quoted description. The dialog's fields stay null until
     * this constructor has run, and initContacts needs both of them bound.
     */
    public ServiceDialog_ViewBinding(final ServiceDialog serviceDialog, View view) {
        this.target = serviceDialog;
        View qq = Utils.findRequiredView(view, R.id.tv_service_qq, "field 'tvQQ' and method 'onClick'");
        serviceDialog.tvQQ = Utils.castView(qq, R.id.tv_service_qq, "field 'tvQQ'", TextView.class);
        this.qqView = qq;
        // QQ clicks are debounced and delivered, but onClick acts only on the phone id.
        qq.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                serviceDialog.onClick(v);
            }
        });
        View tel = Utils.findRequiredView(view, R.id.tv_service_tel, "field 'tvTel' and method 'onClick'");
        serviceDialog.tvTel = Utils.castView(tel, R.id.tv_service_tel, "field 'tvTel'", TextView.class);
        this.telView = tel;
        tel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                serviceDialog.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means the bindings were already cleared, so the call falls through to the
        // exception.
        ServiceDialog serviceDialog = this.target;
        if (serviceDialog != null) {
            this.target = null;
            serviceDialog.tvQQ = null;
            serviceDialog.tvTel = null;
            this.qqView.setOnClickListener(null);
            View qq = this.qqView;
            this.qqView = null;
            qq.setOnClickListener(null);
            this.telView.setOnClickListener(null);
            View tel = this.telView;
            this.telView = null;
            tel.setOnClickListener(null);
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
