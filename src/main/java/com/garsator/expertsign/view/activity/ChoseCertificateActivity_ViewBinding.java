/*
 * ButterKnife binding for ChoseCertificateActivity: the constructor looks up six views in source
 * by id and assigns them to the activity's fields, and unbind() clears those fields again.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.ErrorCertLayout;

public class ChoseCertificateActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); that is how a repeated unbind is detected.
     */
    private ChoseCertificateActivity target;

    public ChoseCertificateActivity_ViewBinding(ChoseCertificateActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // source or the view has another type.
        target.mRecyUnit = Utils.findRequiredViewAsType(source, R.id.recy_unit, "field 'mRecyUnit'", RecyclerView.class);
        target.switchContinuousPattern = Utils.findRequiredViewAsType(source, R.id.switch_continuous_pattern, "field 'switchContinuousPattern'", Switch.class);
        target.llContinuousPattern = Utils.findRequiredViewAsType(source, R.id.ll_continuous_pattern, "field 'llContinuousPattern'", LinearLayout.class);
        target.certType = Utils.findRequiredViewAsType(source, R.id.cert_type, "field 'certType'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", ErrorCertLayout.class);
    }

    @Override
    public void unbind() {
        ChoseCertificateActivity target = this.target;
        // A second unbind() throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.mRecyUnit = null;
        target.switchContinuousPattern = null;
        target.llContinuousPattern = null;
        target.certType = null;
        target.title = null;
        target.errorLayout = null;
    }
}
