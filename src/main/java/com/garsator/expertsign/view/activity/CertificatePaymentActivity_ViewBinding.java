/*
 * Adds CertificatePaymentActivity's platform-name TextView to the bindings from
 * BaseBuyCaActivity_ViewBinding. Binding fails if tv_platformName is missing or is not a TextView.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.base.activity.BaseBuyCaActivity_ViewBinding;

public class CertificatePaymentActivity_ViewBinding extends BaseBuyCaActivity_ViewBinding {
    private CertificatePaymentActivity target;

    public CertificatePaymentActivity_ViewBinding(CertificatePaymentActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tv_platformName = Utils.findRequiredViewAsType(source, R.id.tv_platformName, "field 'tv_platformName'", TextView.class);
    }
}
