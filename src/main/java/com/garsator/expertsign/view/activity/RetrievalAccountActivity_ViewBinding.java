/*
 * Connects RetrievalAccountActivity to its layout by finding both text fields by ID and sending
 * clicks on the retrieval_account view to onViewClicked through a debouncing listener. unbind
 * clears those references and the listener. It may run only once; a second call throws
 * IllegalStateException.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class RetrievalAccountActivity_ViewBinding implements Unbinder {
  private RetrievalAccountActivity target;

  private View viewClickable;

  public RetrievalAccountActivity_ViewBinding(RetrievalAccountActivity target, View source) {
    this.target = target;

    target.etNmae = Utils.findRequiredViewAsType(source, R.id.et_nmae, "field 'etNmae'", EditText.class);
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'etIdNumber'", EditText.class);
    viewClickable = Utils.findRequiredView(source, R.id.retrieval_account, "method 'onViewClicked'");
    viewClickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RetrievalAccountActivity target = this.target;
    // The target is cleared before anything else, so a repeated unbind fails here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNmae = null;
    target.etIdNumber = null;

    // Removing the listener stops the view from calling back into the activity after unbinding.
    viewClickable.setOnClickListener(null);
    viewClickable = null;
  }
}
