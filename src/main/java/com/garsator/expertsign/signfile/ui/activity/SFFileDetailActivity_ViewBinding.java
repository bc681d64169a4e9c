/*
 * Connects SFFileDetailActivity's PDF view, seal view, seal container, bottom toolbar and four
 * toolbar TextViews to its fields. Only the four toolbar items (verify seal, sign, share and more)
 * get click listeners, and all of them call onViewClicked(View), which tells them apart by view
 * id. The remaining views are looked up and type-checked with findRequiredViewAsType. The
 * constructor keeps references to the four clickable views, and unbind() clears every target
 * field, then removes those listeners and drops the references.
 */
package com.garsator.expertsign.signfile.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;
import com.garsator.expertsign.R;
import com.garsator.expertsign.signfile.widget.StickerContainerView;
import com.garsator.expertsign.signfile.widget.StickerView;

public class SFFileDetailActivity_ViewBinding implements Unbinder {
  private SFFileDetailActivity target;

  /**
   * Only views that have listeners get a field here, so unbind can detach each listener. The four
   * such fields match the four setOnClickListener calls in the constructor.
   */
  private View view2131296393;

  private View view2131296392;

  private View view2131296391;

  private View view2131296390;

  public SFFileDetailActivity_ViewBinding(final SFFileDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both checks that the id exists and casts to the field's type, so a
    // layout that uses another view class fails here with the description string.
    target.pdfsealview = Utils.findRequiredViewAsType(source, R.id.pdfsealview, "field 'pdfsealview'", StickerView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", CFCAPDFViewWithSign.class);
    view = Utils.findRequiredView(source, R.id.sf_bottom_toolbar_verify_seal, "field 'bottomToolbarVerifySeal' and method 'onViewClicked'");
    target.bottomToolbarVerifySeal = Utils.castView(view, R.id.sf_bottom_toolbar_verify_seal, "field 'bottomToolbarVerifySeal'", TextView.class);
    view2131296393 = view;
    // Every listener goes to the same onViewClicked, which ignores sign and verify taps until the
    // PDF has finished loading.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sf_bottom_toolbar_sign, "field 'bottomToolbarSign' and method 'onViewClicked'");
    target.bottomToolbarSign = Utils.castView(view, R.id.sf_bottom_toolbar_sign, "field 'bottomToolbarSign'", TextView.class);
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sf_bottom_toolbar_share, "field 'bottomToolbarShare' and method 'onViewClicked'");
    target.bottomToolbarShare = Utils.castView(view, R.id.sf_bottom_toolbar_share, "field 'bottomToolbarShare'", TextView.class);
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomToolbar = Utils.findRequiredViewAsType(source, R.id.sf_bottom_toolbar, "field 'bottomToolbar'", LinearLayout.class);
    target.sealContainer = Utils.findRequiredViewAsType(source, R.id.sealcontainerView, "field 'sealContainer'", StickerContainerView.class);
    view = Utils.findRequiredView(source, R.id.sf_bottom_toolbar_more, "field 'bottomToolbarMore' and method 'onViewClicked'");
    target.bottomToolbarMore = Utils.castView(view, R.id.sf_bottom_toolbar_more, "field 'bottomToolbarMore'", TextView.class);
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SFFileDetailActivity target = this.target;
    if (target == null) {
      return;
    }
    // Clearing target first makes any later unbind call return early.
    this.target = null;

    target.pdfsealview = null;
    target.pdfView = null;
    target.bottomToolbarVerifySeal = null;
    target.bottomToolbarSign = null;
    target.bottomToolbarShare = null;
    target.bottomToolbar = null;
    target.sealContainer = null;
    target.bottomToolbarMore = null;

    // The listeners are removed through the stored views, because the target fields for the same
    // views were already set to null above.
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
  }
}
