/*
 * Looks up the CA name text view and the platform header image in the layout root and assigns them
 * to the activity. unbind nulls both, and a second call throws IllegalStateException because
 * target was cleared by the first.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class SupportPlatformActivity_ViewBinding implements Unbinder {
    private SupportPlatformActivity target;

    public SupportPlatformActivity_ViewBinding(SupportPlatformActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a TextView.
        target.mTvCaName = Utils.findRequiredViewAsType(source, R.id.tv_applyca, "field 'mTvCaName'", TextView.class);
        target.mImgCa = Utils.findRequiredViewAsType(source, R.id.img_paltform_header, "field 'mImgCa'", ImageView.class);
    }

    @Override
    public void unbind() {
        SupportPlatformActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvCaName = null;
        target.mImgCa = null;
    }
}
