/*
 * Binds PublicWebActivity's progress bar, title bar and web view from the source view through
 * required-view lookups, which throw if an id is missing. No click listeners are installed, so
 * unbind only nulls the three fields and throws if called a second time.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.TitleBar;

public class PublicWebActivity_ViewBinding implements Unbinder {
  private PublicWebActivity target;

  public PublicWebActivity_ViewBinding(PublicWebActivity target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    PublicWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mTitleBar = null;
    target.mWebView = null;
  }
}
