/*
 * Assigns each bound view of GXVerifyCodeDialog from the given root and sends clicks on iv_close
 * and iv_refresh to onViewClick. It keeps both clickable views so unbind() can detach their
 * listeners. All lookups are required, so a layout missing any id fails in the constructor, with
 * the quoted field or method name in the error. unbind() nulls every view field and may be called
 * only once.
 */
package com.garsator.expertsign.view.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class GXVerifyCodeDialog_ViewBinding implements Unbinder {
  private GXVerifyCodeDialog target;

  private View closeView;

  private View refreshView;

  @UiThread
  public GXVerifyCodeDialog_ViewBinding(final GXVerifyCodeDialog target, View source) {
    this.target = target;

    View view;
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'ivCover'", ImageView.class);
    target.ivBlock = Utils.findRequiredViewAsType(source, R.id.image_puzzle, "field 'ivBlock'", ImageView.class);
    // iv_close is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // Both listeners call the same method, which tells close from refresh by the clicked view's
    // id; debouncing drops a repeat tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.llSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'llSuccess'", LinearLayout.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tvFail'", TextView.class);
    target.vFlash = Utils.findRequiredView(source, R.id.v_flash, "field 'vFlash'");
    // iv_refresh has no field in the dialog, only the click handler.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onViewClick'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GXVerifyCodeDialog target = this.target;
    // Nulling target below makes a second unbind() throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.flContent = null;
    target.ivCover = null;
    target.ivBlock = null;
    target.ivClose = null;
    target.llSuccess = null;
    target.tvSuccess = null;
    target.tvFail = null;
    target.vFlash = null;

    // Detaches both listeners, each of which captures the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
