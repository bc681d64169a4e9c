/*
 * Connects the views of the SFTabActivity layout to its fields and routes the clear, open and
 * page-selector buttons to onViewClicked. The constructor looks up each view as required, so a
 * layout missing one of these ids fails at bind time rather than later. The button views are kept
 * in fields so that unbind can detach their listeners and drop every reference to the activity's
 * views.
 */
package com.garsator.expertsign.signfile.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.tablayout.TabLayout;

public class SFTabActivity_ViewBinding implements Unbinder {
  private SFTabActivity target;

  private View viewBtnClear;

  private View viewBtnOpen;

  private View viewBtnPageSelector;

  @UiThread
  public SFTabActivity_ViewBinding(final SFTabActivity target, View source) {
    this.target = target;

    View view;
    target.tabFileList = Utils.findRequiredViewAsType(source, R.id.tab_file_list, "field 'tabFileList'", TabLayout.class);
    target.flFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'flFragmentContainer'", FrameLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageView.class);
    viewBtnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'onViewClicked'");
    viewBtnOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_page_selector, "method 'onViewClicked'");
    viewBtnPageSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears target first, so a second call throws IllegalStateException instead of touching
   * released views; the activity's fields are then nulled and all three listeners removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    SFTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabFileList = null;
    target.flFragmentContainer = null;
    target.etSearch = null;
    target.btnClear = null;

    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewBtnOpen.setOnClickListener(null);
    viewBtnOpen = null;
    viewBtnPageSelector.setOnClickListener(null);
    viewBtnPageSelector = null;
  }
}
