/*
 * Binds SignatureActivity's views and sends clicks on cancel, keep, close, black and blue to its
 * onViewClicked. Clickable views are found, cast to their declared types, stored on the target and
 * also held here. The other views are found and cast in one step. unbind nulls all twelve bound
 * fields on the target, detaches the five listeners, and throws if the bindings were already
 * cleared.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.garsator.expertsign.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SignatureActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null means the bindings are gone.
     */
    private SignatureActivity target;

    /**
     * One reference per clickable view, kept only so unbind can remove its listener.
     */
    private View cancelView;
    private View keepView;
    private View closeView;
    private View blackView;
    private View blueView;

    public SignatureActivity_ViewBinding(SignatureActivity target, View source) {
        this.target = target;


        // The description appears in the exception thrown when the id is missing, so it names both
        // the field and the handler that depend on this view.
        View cancelTextView = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = Utils.castView(cancelTextView, R.id.cancel, "field 'cancel'", TextView.class);
        cancelView = cancelTextView;
        // All five listeners call the same onViewClicked, which branches on the view id.
        cancelTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        View keepTextView = Utils.findRequiredView(source, R.id.keep, "field 'keep' and method 'onViewClicked'");
        target.keep = Utils.castView(keepTextView, R.id.keep, "field 'keep'", TextView.class);
        keepView = keepTextView;
        keepTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // If signature_pad is absent or is not a SignaturePad, binding fails here instead of
        // leaving the field null.
        target.signaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'signaturePad'", SignaturePad.class);
        target.fine = Utils.findRequiredViewAsType(source, R.id.fine, "field 'fine'", RadioButton.class);
        target.crude = Utils.findRequiredViewAsType(source, R.id.crude, "field 'crude'", RadioButton.class);

        View closeImageView = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
        target.close = Utils.castView(closeImageView, R.id.close, "field 'close'", ImageView.class);
        closeView = closeImageView;
        closeImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        View blackImageView = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
        target.black = Utils.castView(blackImageView, R.id.black, "field 'black'", ImageView.class);
        blackView = blackImageView;
        blackImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        View blueImageView = Utils.findRequiredView(source, R.id.blue, "field 'blue' and method 'onViewClicked'");
        target.blue = Utils.castView(blueImageView, R.id.blue, "field 'blue'", ImageView.class);
        blueView = blueImageView;
        blueImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // fine and crude have no click binding; width changes reach the activity through the
        // checked-change listener it installs on this group.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        // This lookup uses the app's R.id.layout rather than a literal id.
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    }

    @Override
    public void unbind() {
        SignatureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any field so a repeated unbind fails at the check above.
        this.target = null;

        target.cancel = null;
        target.keep = null;
        target.signaturePad = null;
        target.fine = null;
        target.crude = null;
        target.close = null;
        target.black = null;
        target.blue = null;
        target.radioGroup = null;
        target.layout = null;
        target.rlSign = null;
        target.tvHint = null;

        // Removing the listeners drops the views' hold on the target activity captured by each
        // anonymous listener.
        cancelView.setOnClickListener(null);
        cancelView = null;
        keepView.setOnClickListener(null);
        keepView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        blackView.setOnClickListener(null);
        blackView = null;
        blueView.setOnClickListener(null);
        blueView = null;
    }
}
