/*
 * Binds PlatformUserListActivity's fields to views found under the source view and routes taps on
 * the completion button to onViewClicked. Every lookup uses ButterKnife's required-view helpers,
 * so a missing id throws during construction instead of leaving a null field. unbind nulls every
 * bound field, removes the click listener and may only be called once.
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
import com.garsator.expertsign.app.widget.ErrorLayout;
import com.garsator.expertsign.app.widget.SearchView;
import com.garsator.expertsign.app.widget.SupportPlatformIndexView;

public class PlatformUserListActivity_ViewBinding implements Unbinder {
  private PlatformUserListActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View completionView;

  public PlatformUserListActivity_ViewBinding(final PlatformUserListActivity target,
      View source) {
    this.target = target;

    View view;
    // completion is looked up as a plain View first because the same view also gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.completion, "field 'completion' and method 'onViewClicked'");
    target.completion = Utils.castView(view, R.id.completion, "field 'completion'", AppCompatButton.class);
    completionView = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap does not post the
    // selection event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'mErrorLayout'", ErrorLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
    target.mIndexView = Utils.findRequiredViewAsType(source, R.id.index_view, "field 'mIndexView'", SupportPlatformIndexView.class);
  }

  @Override
  public void unbind() {
    PlatformUserListActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.completion = null;
    target.recycle = null;
    target.mErrorLayout = null;
    target.searchView = null;
    target.mTipTv = null;
    target.mIndexView = null;

    // Removing the listener drops its reference to the activity along with the field references.
    completionView.setOnClickListener(null);
    completionView = null;
  }
}
