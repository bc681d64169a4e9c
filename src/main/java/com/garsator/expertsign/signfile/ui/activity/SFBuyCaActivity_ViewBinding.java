/*
 * Attaches SFBuyCaActivity's view fields to views found in the given layout, and routes clicks on
 * the invoice, clause and pay views to onViewClicked through DebouncingOnClickListener, which
 * drops rapid repeat taps. Those three views are kept so unbind can remove their listeners. unbind
 * nulls every field and may be called only once.
 */
package com.garsator.expertsign.signfile.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.garsator.expertsign.app.widget.TitleBar;
import com.garsator.expertsign.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SFBuyCaActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SFBuyCaActivity target;

    private View invoiceView;

    private View clauseView;

    private View payBtnView;

    public SFBuyCaActivity_ViewBinding(final SFBuyCaActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted field name if the view is missing or has
        // the wrong type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.certRecycle = Utils.findRequiredViewAsType(source, R.id.cert_recycle, "field 'certRecycle'", RecyclerView.class);
        // The view is fetched untyped first because it serves both as the field and as the owner
        // of the click listener.
        view = Utils.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice' and method 'onViewClicked'");
        target.tvInvoice = Utils.castView(view, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
        // Kept only so unbind can detach the listener.
        invoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.tvIsRead = Utils.findRequiredViewAsType(source, R.id.tv_is_read, "field 'tvIsRead'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_clause, "field 'tvClause' and method 'onViewClicked'");
        target.tvClause = Utils.castView(view, R.id.tv_clause, "field 'tvClause'", TextView.class);
        clauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
        target.certPrice = Utils.findRequiredViewAsType(source, R.id.cert_price, "field 'certPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
        target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", TextView.class);
        payBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.payLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'payLayout'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        SFBuyCaActivity target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.certRecycle = null;
        target.tvInvoice = null;
        target.scrollView = null;
        target.tvIsRead = null;
        target.tvClause = null;
        target.llAgreement = null;
        target.certPrice = null;
        target.payBtn = null;
        target.payLayout = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        invoiceView.setOnClickListener(null);
        invoiceView = null;
        clauseView.setOnClickListener(null);
        clauseView = null;
        payBtnView.setOnClickListener(null);
        payBtnView = null;
    }
}
