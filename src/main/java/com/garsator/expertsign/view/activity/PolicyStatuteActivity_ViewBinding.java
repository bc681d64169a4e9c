/*
 * Binds PolicyStatuteActivity's tab layout, view pager and search view from the source view, and
 * routes taps on the search view to onViewClicked. Required-view lookups throw if an id is
 * missing. unbind clears the fields and the listener and can only run once.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.tablayout.TabLayout;

public class PolicyStatuteActivity_ViewBinding implements Unbinder {
  private PolicyStatuteActivity target;

  /**
   * Named searchView here but holds the mSearch view. It is kept only so unbind can remove its
   * listener.
   */
  private View searchView;

  public PolicyStatuteActivity_ViewBinding(final PolicyStatuteActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'mSearch' and method 'onViewClicked'");
    target.mSearch = Utils.castView(view, R.id.search, "field 'mSearch'", TextView.class);
    searchView = view;
    // The debouncing listener ignores rapid repeat taps, so the search screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PolicyStatuteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the IllegalStateException above.
    this.target = null;

    target.mTabLayout = null;
    target.viewPage = null;
    target.mSearch = null;

    // The listener is removed so the view no longer references the activity.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
