/*
 * Binds CertDetailActivity's views and click handlers in the ButterKnife binding style. The
 * constructor fills the activity's annotated fields from the source view and sends clicks on the
 * logo, the record row and the platform row to onViewClicked through debouncing listeners. unbind
 * clears those fields and listeners, and it may run only once.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.MediumBoldTextView;
import com.garsator.expertsign.app.widget.RoundAngleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CertDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call be detected.
   */
  private CertDetailActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View logoView;//view2131296751
  private View certRecordView;//view2131296832
  private View supportPlatformView;//view2131296831

  @UiThread
  public CertDetailActivity_ViewBinding(CertDetailActivity target, View source) {
    this.target = target;

    // Required lookups throw when the layout lacks the id or the view has the wrong type.
    target.tvCaOrgName = Utils.findRequiredViewAsType(source, R.id.tv_ca_org_name, "field 'tvCaOrgName'", MediumBoldTextView.class);
    target.tvCaOrgDate = Utils.findRequiredViewAsType(source, R.id.tv_ca_org_date, "field 'tvCaOrgDate'", MediumBoldTextView.class);

    // The logo is both a field and a click target, so it is found once and then cast for the
    // field.
    View view = Utils.findRequiredView(source, R.id.iv_ca_logo, "field 'ivCaLogo' and method 'onViewClicked'");

    target.ivCaLogo = Utils.castView(view, R.id.iv_ca_logo, "field 'ivCaLogo'", RoundAngleImageView.class);
    logoView = view;

    // Rapid repeat clicks are filtered out before they reach onViewClicked.
    logoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
         target.onViewClicked(p0);
        }
    });

    view = Utils.findRequiredView(source, R.id.ll_cert_record, "method 'onViewClicked'");
    certRecordView = view;

    certRecordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
         target.onViewClicked(p0);
        }
    });

    view = Utils.findRequiredView(source, R.id.ll_supported_platform, "method 'onViewClicked'");
    supportPlatformView = view;

    supportPlatformView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
         target.onViewClicked(p0);
        }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertDetailActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCaOrgName = null;
    target.tvCaOrgDate = null;
    target.ivCaLogo = null;

    // Removing the listeners stops the views from calling into the cleared activity.
    logoView.setOnClickListener((View.OnClickListener)null);

    logoView = null;
    certRecordView.setOnClickListener((View.OnClickListener)null);

    certRecordView = null;
    supportPlatformView.setOnClickListener((View.OnClickListener)null);

    supportPlatformView = null;
  }
}
