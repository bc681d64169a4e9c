/*
 * Binds faceImg and sends taps on the start button to onViewClicked. unbind clears both and throws
 * if it is called twice.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class FaceDiscernActivity_ViewBinding implements Unbinder {
  private FaceDiscernActivity target;

  /**
   * Only the start button is clickable; it is kept so unbind can detach its listener.
   */
  private View clickView;

  public FaceDiscernActivity_ViewBinding(final FaceDiscernActivity target, View source) {
    this.target = target;

    View view;
    target.faceImg = Utils.findRequiredViewAsType(source, R.id.face_img, "field 'faceImg'", ImageView.class);
    // The button must exist in the layout even though no field holds it.
    view = Utils.findRequiredView(source, R.id.btn_start_face, "method 'onViewClicked'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FaceDiscernActivity target = this.target;
    // A second unbind throws instead of running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceImg = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
