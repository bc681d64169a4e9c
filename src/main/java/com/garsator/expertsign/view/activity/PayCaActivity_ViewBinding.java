/*
 * Binds PayCaActivity's views from the inflated layout and sends clicks on tv_pay to its onClick
 * through a debouncing listener. Each lookup is required, so a missing id or a wrong view type
 * fails at bind time, with the field name in the message. unbind nulls the fields, removes the
 * listener and may run only once.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.garsator.expertsign.R;

public class PayCaActivity_ViewBinding implements Unbinder {
    private PayCaActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View payView;

    public PayCaActivity_ViewBinding(PayCaActivity target, View source) {
        this.target = target;

        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvServiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_service_duration, "field 'tvServiceDuration'", TextView.class);
        // One lookup serves both the tvPay field and the click listener, which is why its
        // description names both.
        View view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        this.payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
    }

    @Override
    public void unbind() {
        PayCaActivity target = this.target;
        // A cleared target means unbind already ran, so a second call throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvPrice = null;
        target.tvServiceDuration = null;
        target.tvPay = null;
        target.recyclerView = null;
        target.tvPlatform = null;

        this.payView.setOnClickListener(null);
        this.payView = null;
        this.target = null;
    }
}
