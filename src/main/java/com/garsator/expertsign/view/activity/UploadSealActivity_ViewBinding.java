/*
 * Connects UploadSealActivity to its layout: it puts the spinner, preview image, hint view, three
 * color buttons and color row into the activity's fields. It routes clicks from seven views to
 * onViewClicked, which tells them apart by id. The constructor does this in one pass and throws if
 * a required view is absent or of the wrong type. unbind nulls the fields and removes every
 * listener, and may be called only once.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.AnimationHintView;
import com.garsator.expertsign.app.widget.spinner.NiceSpinner;

public class UploadSealActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; unbind treats a null value as a repeat
     * call and rejects it.
     */
    private UploadSealActivity target;

    /**
     * Each of these seven fields keeps one clicked view so unbind can detach its listener. The
     * three color buttons are also stored in the activity; the other four are held only here.
     */
    private View view2131296422;

    private View view2131296403;

    private View view2131296402;

    private View view2131296427;

    private View view2131296358;

    private View view2131296408;

    private View view2131296764;

    public UploadSealActivity_ViewBinding(final UploadSealActivity target, View source) {
        this.target = target;

        View view;
        target.sealType = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'sealType'", NiceSpinner.class);
        target.ivSealPreview = Utils.findRequiredViewAsType(source, R.id.sign_upload_image, "field 'ivSealPreview'", ImageView.class);
        target.animationHintView = Utils.findRequiredViewAsType(source, R.id.animation_hint, "field 'animationHintView'", AnimationHintView.class);
        // Color buttons are both fields and click sources: findRequiredView fetches the view,
        // castView checks that it is a TextView, then the listener is attached.
        view = Utils.findRequiredView(source, R.id.btn_blue, "field 'btnBlue' and method 'onViewClicked'");
        target.btnBlue = Utils.castView(view, R.id.btn_blue, "field 'btnBlue'", TextView.class);
        view2131296403 = view;
        // The debouncing listener drops rapid repeat clicks before passing the view on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_red, "field 'btnRed' and method 'onViewClicked'");
        target.btnRed = Utils.castView(view, R.id.btn_red, "field 'btnRed'", TextView.class);
        view2131296422 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_black, "field 'btnBlack' and method 'onViewClicked'");
        target.btnBlack = Utils.castView(view, R.id.btn_black, "field 'btnBlack'", TextView.class);
        view2131296402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llColor = Utils.findRequiredViewAsType(source, R.id.ll_color, "field 'llColor'", LinearLayout.class);
        // Photo, confirm, upload and close have no activity field, so only their listener and
        // stored view are kept.
        view = Utils.findRequiredView(source, R.id.photo, "method 'onViewClicked'");
        view2131296427 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
        view2131296358 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_sign, "method 'onViewClicked'");
        view2131296408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        view2131296764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        UploadSealActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means the binding counts as cleared even if a later step of unbind
        // throws.
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.sealType = null;
        target.ivSealPreview = null;
        target.animationHintView = null;
        target.btnBlue = null;
        target.btnRed = null;
        target.btnBlack = null;
        target.llColor = null;

        // Listeners capture the activity, so detaching them stops the views from keeping it
        // reachable.
        view2131296403.setOnClickListener(null);
        view2131296403 = null;
        view2131296422.setOnClickListener(null);
        view2131296422 = null;
        view2131296402.setOnClickListener(null);
        view2131296402 = null;
        view2131296427.setOnClickListener(null);
        view2131296427 = null;
        view2131296358.setOnClickListener(null);
        view2131296358 = null;
        view2131296408.setOnClickListener(null);
        view2131296408 = null;
        view2131296764.setOnClickListener(null);
        view2131296764 = null;
    }
}
