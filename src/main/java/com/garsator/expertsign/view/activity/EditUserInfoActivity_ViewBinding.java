/*
 * Connects EditUserInfoActivity's annotated fields to layout views and sends clicks on the email,
 * date and confirm views to onViewClicked. unbind undoes both and may run only once.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.ClearEditText;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  private EditUserInfoActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View emailView;

  private View effectiveDataView;

  private View completionView;

  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", ClearEditText.class);
    emailView = view;
    // A DebouncingOnClickListener drops a click that comes right after another, so a fast double
    // tap on completion reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.effective_data, "field 'effectiveData' and method 'onViewClicked'");
    target.effectiveData = Utils.castView(view, R.id.effective_data, "field 'effectiveData'", TextView.class);
    effectiveDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The recycler gets no click listener here; item taps are handled by the adapter listener set
    // in setUserInfo.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.completion, "field 'completion' and method 'onViewClicked'");
    target.completion = Utils.castView(view, R.id.completion, "field 'completion'", AppCompatButton.class);
    completionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // A second unbind throws instead of running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.effectiveData = null;
    target.recycler = null;
    target.completion = null;

    // The listeners are detached so the views no longer call into the activity.
    emailView.setOnClickListener(null);
    emailView = null;
    effectiveDataView.setOnClickListener(null);
    effectiveDataView = null;
    completionView.setOnClickListener(null);
    completionView = null;
  }
}
