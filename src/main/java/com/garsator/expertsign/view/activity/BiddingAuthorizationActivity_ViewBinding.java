/*
 * Binds BiddingAuthorizationActivity's title bar, see-more row, list and error layout by id.
 * Clicks on the see-more row and on tvPay go through debouncing listeners to onViewClicked, which
 * tells them apart by view id. tvPay has no field on the activity; the binding keeps it in payView
 * only so unbind can detach its listener. unbind clears the four activity fields and both
 * listeners, and a second call throws IllegalStateException.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.ErrorLayout;
import com.garsator.expertsign.app.widget.TitleBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BiddingAuthorizationActivity_ViewBinding implements Unbinder {
  private BiddingAuthorizationActivity target;

  /**
   * Holds tvPay, which the activity has no field for, so unbind can still remove its listener.
   */
  private View payView;

  private View seeMoreView;

  public BiddingAuthorizationActivity_ViewBinding(final BiddingAuthorizationActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.mLineSeeMore, "field 'mLineSeeMore' and method 'onViewClicked'");
    target.mLineSeeMore = Utils.castView(view, R.id.mLineSeeMore, "field 'mLineSeeMore'", LinearLayout.class);
    seeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", ErrorLayout.class);
    // tvPay is required even without a field, so a layout that lacks it fails at bind time.
    view = Utils.findRequiredView(source, R.id.tvPay, "method 'onViewClicked'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BiddingAuthorizationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.titleBar = null;
    target.mLineSeeMore = null;
    target.recycler = null;
    target.errorLayout = null;

    // Both listeners are removed so neither view keeps a reference to the activity.
    seeMoreView.setOnClickListener(null);
    seeMoreView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
