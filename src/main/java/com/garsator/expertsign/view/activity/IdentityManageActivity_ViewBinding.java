/*
 * Connects IdentityManageActivity's fields to views in the source hierarchy and sends clicks on
 * the three status rows to onViewClicked through debouncing listeners. The constructor looks up
 * each required id and casts it to the field's type. It keeps the three clickable views so unbind
 * can detach their listeners. unbind clears the activity's fields and those listeners in one pass
 * and may run only once; a second call throws IllegalStateException because target is already
 * null.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class IdentityManageActivity_ViewBinding implements Unbinder {
  private IdentityManageActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still detach the listeners after those
   * fields are cleared.
   */
  private View personLayoutView;
  private View photoLayoutView;
  private View faceLayoutView;

  public IdentityManageActivity_ViewBinding(final IdentityManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the hierarchy, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.personLayout, "field 'personLayout' and method 'onViewClicked'");
    target.personLayout = Utils.castView(view, R.id.personLayout, "field 'personLayout'", ConstraintLayout.class);
    personLayoutView = view;
    // DebouncingOnClickListener ignores a quick second click. All three rows forward to the same
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phontoLayout, "field 'photoLayout' and method 'onViewClicked'");
    target.photoLayout = Utils.castView(view, R.id.phontoLayout, "field 'photoLayout'", ConstraintLayout.class);
    photoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.faceLayout, "field 'faceLayout' and method 'onViewClicked'");
    target.faceLayout = Utils.castView(view, R.id.faceLayout, "field 'faceLayout'", ConstraintLayout.class);
    faceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.idNumber, "field 'idNumber'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.isRealName = Utils.findRequiredViewAsType(source, R.id.isRealName, "field 'isRealName'", ImageView.class);
    target.textPersonInfo = Utils.findRequiredViewAsType(source, R.id.text_person_info, "field 'textPersonInfo'", TextView.class);
    target.textIdCard = Utils.findRequiredViewAsType(source, R.id.text_id_card, "field 'textIdCard'", TextView.class);
    target.textFace = Utils.findRequiredViewAsType(source, R.id.text_face, "field 'textFace'", TextView.class);
  }

  @Override
  public void unbind() {
    IdentityManageActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Binding already cleared.");
    this.target = null;

    target.personLayout = null;
    target.photoLayout = null;
    target.faceLayout = null;
    target.name = null;
    target.idNumber = null;
    target.header = null;
    target.isRealName = null;
    target.textPersonInfo = null;
    target.textIdCard = null;
    target.textFace = null;

    // Each anonymous listener holds the activity, so removing it from the saved views drops that
    // reference.
    personLayoutView.setOnClickListener(null);
    personLayoutView = null;
    photoLayoutView.setOnClickListener(null);
    photoLayoutView = null;
    faceLayoutView.setOnClickListener(null);
    faceLayoutView = null;
  }
}
