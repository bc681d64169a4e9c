/*
 * Wires the cameraButton view to FaceVerifyActivity.onViewClicked through a debouncing click
 * listener, and detaches that listener again in unbind.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class FaceVerifyActivity_ViewBinding implements Unbinder {
  private FaceVerifyActivity target;

  private View cameraButtonView;

  public FaceVerifyActivity_ViewBinding(final FaceVerifyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cameraButton, "method 'onViewClicked'");
    cameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FaceVerifyActivity target = this.target;
    // Clearing target first makes a second unbind call fail with IllegalStateException instead of
    // silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
  }
}
