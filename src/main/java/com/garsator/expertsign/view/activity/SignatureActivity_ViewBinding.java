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
import com.luck.picture.lib.R;

import binding.ButterKnifeUtils;
import binding.DebouncingClickListener;

/**
 * Binds SignatureActivity. Five clickable views (cancel, keep, close, black, blue) all go to
 * onViewClicked, which must switch on view id.
 */
public class SignatureActivity_ViewBinding implements Unbinder {
    private SignatureActivity target;

    /**
     * Views that got click listeners, kept by the binding.
     */
    private View cancelView;
    private View keepView;
    private View closeView;
    private View blackView;
    private View blueView;

    public SignatureActivity_ViewBinding(SignatureActivity target, View source) {
        this.target = target;


        // The description string names both the field and the method, and it appears in the
        // failure when the id is missing from the layout.
        View cancelTextView = ButterKnifeUtils.findRequiredView(source, 2131296448, "field 'cancel' and method 'onViewClicked'");
        target.cancel = ButterKnifeUtils.castRequiredView(cancelTextView, 2131296448, "field 'cancel'", TextView.class);
        cancelView = cancelTextView;
        cancelTextView.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        View keepTextView = ButterKnifeUtils.findRequiredView(source, 2131296791, "field 'keep' and method 'onViewClicked'");
        target.keep = ButterKnifeUtils.castRequiredView(keepTextView, 2131296791, "field 'keep'", TextView.class);
        keepView = keepTextView;
        keepTextView.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // signaturePad, fine and crude are bound as fields only. Width changes reach the activity
        // through the radio group listener set in initListener, not through this binding.
        target.signaturePad = ButterKnifeUtils.findRequiredViewAsType(source, 2131297183, "field 'signaturePad'", SignaturePad.class);
        target.fine = ButterKnifeUtils.findRequiredViewAsType(source, 2131296622, "field 'fine'", RadioButton.class);
        target.crude = ButterKnifeUtils.findRequiredViewAsType(source, 2131296507, "field 'crude'", RadioButton.class);

        View closeImageView = ButterKnifeUtils.findRequiredView(source, 2131296478, "field 'close' and method 'onViewClicked'");
        target.close = ButterKnifeUtils.castRequiredView(closeImageView, 2131296478, "field 'close'", ImageView.class);
        closeView = closeImageView;
        closeImageView.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        // black and blue are both fields and click targets. The activity swaps their images to
        // mark the selected colour.
        View blackImageView = ButterKnifeUtils.findRequiredView(source, 2131296382, "field 'black' and method 'onViewClicked'");
        target.black = ButterKnifeUtils.castRequiredView(blackImageView, 2131296382, "field 'black'", ImageView.class);
        blackView = blackImageView;
        blackImageView.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        View blueImageView = ButterKnifeUtils.findRequiredView(source, 2131296384, "field 'blue' and method 'onViewClicked'");
        target.blue = ButterKnifeUtils.castRequiredView(blueImageView, 2131296384, "field 'blue'", ImageView.class);
        blueView = blueImageView;
        blueImageView.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // radioGroup must be bound before initListener attaches its checked-change listener.
        target.radioGroup = ButterKnifeUtils.findRequiredViewAsType(source, 2131297078, "field 'radioGroup'", RadioGroup.class);
        // This lookup uses R.id.layout from com.luck.picture.lib.R rather than a literal id. That
        // id has to resolve to the same value as the layout's own layout id, or the required
        // lookup fails.
        target.layout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.rlSign = ButterKnifeUtils.findRequiredViewAsType(source, 2131297115, "field 'rlSign'", RelativeLayout.class);
        target.tvHint = ButterKnifeUtils.findRequiredViewAsType(source, 2131297373, "field 'tvHint'", TextView.class);
    }


}
