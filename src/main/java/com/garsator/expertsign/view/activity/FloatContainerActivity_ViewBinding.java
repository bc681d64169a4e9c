/*
 * Looks up tvTitle and wires left_image_button and back_container to
 * FloatContainerActivity.onClick through debouncing listeners; unbind undoes both steps.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.MediumBoldTextView;

public class FloatContainerActivity_ViewBinding implements Unbinder {
  private FloatContainerActivity target;

  private View leftImageButtonView;

  private View backContainerView;

  public FloatContainerActivity_ViewBinding(final FloatContainerActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if tv_title is missing from the layout or is not a
    // MediumBoldTextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MediumBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.left_image_button, "method 'onClick'");
    leftImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Both views share one handler, so onClick has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.back_container, "method 'onClick'");
    backContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FloatContainerActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field and both listeners drops every reference between the activity and its
    // views, so neither keeps the other alive after unbinding.
    target.tvTitle = null;

    leftImageButtonView.setOnClickListener(null);
    leftImageButtonView = null;
    backContainerView.setOnClickListener(null);
    backContainerView = null;
  }
}
