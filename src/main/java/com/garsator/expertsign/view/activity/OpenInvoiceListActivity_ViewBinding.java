/*
 * Binds the no_open layout and the information text of OpenInvoiceListActivity and sends clicks on
 * no_open to the activity's onClick. unbind undoes both and throws if it is called a second time.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class OpenInvoiceListActivity_ViewBinding implements Unbinder {
  private OpenInvoiceListActivity target;

  /**
   * Kept so unbind can clear the click listener on no_open after the field is nulled.
   */
  private View view2131296932;

  public OpenInvoiceListActivity_ViewBinding(final OpenInvoiceListActivity target, View source) {
    this.target = target;

    View view;
    // no_open is both a field and the click source, so it is found untyped and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.no_open, "field 'no_open' and method 'onClick'");
    target.no_open = Utils.castView(view, R.id.no_open, "field 'no_open'", LinearLayout.class);
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvInformation = Utils.findRequiredViewAsType(source, R.id.tv_information, "field 'tvInformation'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenInvoiceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_open = null;
    target.tvInformation = null;

    view2131296932.setOnClickListener(null);
    view2131296932 = null;
  }
}
