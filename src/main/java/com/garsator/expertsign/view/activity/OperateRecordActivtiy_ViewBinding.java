/*
 * Binds four text views of OperateRecordActivtiy and sends a click on any of them to the
 * activity's onViewClicked, which tells them apart by id. Each view is also kept in a field of its
 * own so that unbind can later remove its listener. unbind clears the activity's fields first and
 * the listeners second. It throws IllegalStateException if the bindings were already cleared.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class OperateRecordActivtiy_ViewBinding implements Unbinder {
  private OperateRecordActivtiy target;

  /**
   * One field per clickable view holds it for unbind, because the activity's own fields are nulled
   * before the listeners are removed.
   */
  private View view2131296400;

  private View view2131296513;

  private View view2131296646;

  private View frequencyView;

  public OperateRecordActivtiy_ViewBinding(final OperateRecordActivtiy target, View source) {
    this.target = target;

    View view;
    // Each view is looked up untyped, cast to TextView for the field, saved and given a listener.
    // findRequiredView and castView throw if the id is missing or the type differs.
    view = Utils.findRequiredView(source, R.id.screen, "field 'screen' and method 'onViewClicked'");
    target.screen = Utils.castView(view, R.id.screen, "field 'screen'", TextView.class);
    view2131296400 = view;
    // All four listeners call the same method and pass the clicked view, so the activity can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fully qualified R here is the same class as the imported R used for screen.
    view = Utils.findRequiredView(source, com.garsator.expertsign.R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, com.garsator.expertsign.R.id.search, "field 'search'", TextView.class);
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.garsator.expertsign.R.id.date, "field 'date' and method 'onViewClicked'");
    target.date = Utils.castView(view, com.garsator.expertsign.R.id.date, "field 'date'", TextView.class);
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.garsator.expertsign.R.id.frequency, "field 'frequency' and method 'onViewClicked'");
    target.frequency = Utils.castView(view, com.garsator.expertsign.R.id.frequency, "field 'frequency'", TextView.class);
    frequencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before the field is nulled, so that a repeated call hits the null check.
    OperateRecordActivtiy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
    target.search = null;
    target.date = null;
    target.frequency = null;

    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    frequencyView.setOnClickListener(null);
    frequencyView = null;
  }
}
