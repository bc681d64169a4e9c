/*
 * Looks up HintBottomDialog's title, content and two button views, and sends clicks on tv1, tv2
 * and tv_cancel to its onClick. It keeps all three clickable views so unbind() can detach them.
 * Ids come from three R classes: title from the imported butterknife.R, content from the picture
 * library's R, and the buttons from the app's R. Each must name a view present in the inflated
 * layout, or the required lookup fails here.
 */
package com.garsator.expertsign.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HintBottomDialog_ViewBinding implements Unbinder {
  private HintBottomDialog target;

  private View tv2View;

  private View tv1View;

  private View cancelView;

  @UiThread
  public HintBottomDialog_ViewBinding(final HintBottomDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.content, "field 'tv_content'", TextView.class);
    // tv2, like tv1 below, is both a field and a click target, so the single View found is cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, com.garsator.expertsign.R.id.tv2, "field 'tv2' and method 'onClick'");
    target.tv2 = Utils.castView(view, com.garsator.expertsign.R.id.tv2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.garsator.expertsign.R.id.tv1, "field 'tv1' and method 'onClick'");
    target.tv1 = Utils.castView(view, com.garsator.expertsign.R.id.tv1, "field 'tv1'", TextView.class);
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_cancel has no field, and onClick's switch has no case for it, so tapping it only
    // dismisses.
    view = Utils.findRequiredView(source, com.garsator.expertsign.R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HintBottomDialog target = this.target;
    // Nulling target below makes a second unbind() throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.tv2 = null;
    target.tv1 = null;

    // Detaches all three listeners, each of which captures the dialog.
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
