/*
 * Wires the layout's views to IdentityAuthenticationActivity's fields and routes taps to its
 * onViewClicked. The constructor looks up each required view in source and casts it into the
 * matching field. For clickable views it also keeps a reference and installs a
 * DebouncingOnClickListener. unbind later nulls the fields and removes those listeners, so it must
 * run after the constructor and only once.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

/**
 * Holds the target and each clicked view so that unbind can detach listeners without searching the
 * layout again.
 */
public class IdentityAuthenticationActivity_ViewBinding implements Unbinder {
    private IdentityAuthenticationActivity target;

    private View viewPhotoPerson;
    private View viewPhotoEmblem;
    private View viewTips;
    private View viewSubmit;
    private View viewDeleteFace;
    private View viewDeleteEmblem;
    private View viewEmblemVerificationHelp;
    private View viewFaceVerificationHelp;

    /**
     * The description strings name the field and method, and they appear in the exception that
     * Utils raises when a required view is missing or has the wrong type.
     */
    public IdentityAuthenticationActivity_ViewBinding(final IdentityAuthenticationActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.photo_person, "field 'photoPerson' and method 'onViewClicked'");
        target.photoPerson = Utils.castView(view, R.id.photo_person, "field 'photoPerson'", ImageView.class);
        viewPhotoPerson = view;
        // DebouncingOnClickListener ignores further clicks until the first one has been handled,
        // so a quick double tap on a photo slot or on submit calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_emblem, "field 'photoEmblem' and method 'onViewClicked'");
        target.photoEmblem = Utils.castView(view, R.id.photo_emblem, "field 'photoEmblem'", ImageView.class);
        viewPhotoEmblem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tips, "field 'tips' and method 'onViewClicked'");
        target.tips = Utils.castView(view, R.id.tips, "field 'tips'", ImageView.class);
        viewTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_face, "field 'deleteFace' and method 'onViewClicked'");
        target.deleteFace = Utils.castView(view, R.id.delete_face, "field 'deleteFace'", ImageView.class);
        viewDeleteFace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_emblem, "field 'deleteEmblem' and method 'onViewClicked'");
        target.deleteEmblem = Utils.castView(view, R.id.delete_emblem, "field 'deleteEmblem'", ImageView.class);
        viewDeleteEmblem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four views are display-only, so they get no listener and no stored view reference.
        target.faceVerification = Utils.findRequiredViewAsType(source, R.id.face_verification, "field 'faceVerification'", ImageView.class);
        target.emblemVerification = Utils.findRequiredViewAsType(source, R.id.emblem_verification, "field 'emblemVerification'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);

        // The help icons have no field; they are looked up only to attach the shared click
        // handler.
        view = Utils.findRequiredView(source, R.id.emblem_verification_help, "method 'onViewClicked'");
        viewEmblemVerificationHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.face_verification_help, "method 'onViewClicked'");
        viewFaceVerificationHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of running again.
        IdentityAuthenticationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the view tree after unbinding.
        target.photoPerson = null;
        target.photoEmblem = null;
        target.tips = null;
        target.submit = null;
        target.deleteFace = null;
        target.deleteEmblem = null;
        target.faceVerification = null;
        target.emblemVerification = null;
        target.title = null;
        target.tvInfo = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // holds target.
        viewPhotoPerson.setOnClickListener(null);
        viewPhotoPerson = null;
        viewPhotoEmblem.setOnClickListener(null);
        viewPhotoEmblem = null;
        viewTips.setOnClickListener(null);
        viewTips = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewDeleteFace.setOnClickListener(null);
        viewDeleteFace = null;
        viewDeleteEmblem.setOnClickListener(null);
        viewDeleteEmblem = null;
        viewEmblemVerificationHelp.setOnClickListener(null);
        viewEmblemVerificationHelp = null;
        viewFaceVerificationHelp.setOnClickListener(null);
        viewFaceVerificationHelp = null;
    }
}
