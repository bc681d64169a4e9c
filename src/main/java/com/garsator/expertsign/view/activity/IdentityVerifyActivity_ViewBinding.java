/*
 * Binds IdentityVerifyActivity's views to its fields, sends their clicks to its
 * onViewClicked(View), and undoes both in unbind. The constructor looks up each id in the source
 * hierarchy, casts the view to the declared type and assigns it to the activity. Every view that
 * gets a click listener is also kept in one of this class's own view fields. Eight views are
 * clickable: six of them also fill an activity field, while emblem_help and face_help only route
 * clicks. Four more views are bound as fields with no listener. unbind may run at most once per
 * binding, and a second call throws.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsator.expertsign.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IdentityVerifyActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is cleared in unbind, and a null value here is what marks the
     * bindings as already released.
     */
    private IdentityVerifyActivity target;

    /**
     * Clickable views are kept here so unbind can detach their listeners after the activity's
     * fields are cleared; for emblem_help and face_help these are the only references held.
     */
    private View view2131297037;
    private View view2131297035;
    private View view2131297278;
    private View view2131297218;
    private View view2131296524;
    private View view2131296523;
    private View view2131296593;
    private View view2131296594;

    public IdentityVerifyActivity_ViewBinding(IdentityVerifyActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife puts this description in its error when the id is missing from source or
        // the view has the wrong type, naming both the field and the click method that need it.
        view = Utils.findRequiredView(source, R.id.photoPerson, "field 'photoPerson' and method 'onViewClicked'");
        target.photoPerson = Utils.castView(view, R.id.photoPerson, "field 'photoPerson'", ImageView.class);
        view2131297037 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eight listeners call the same method, so onViewClicked has to tell the views
                // apart by v's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photoEmblem, "field 'photoEmblem' and method 'onViewClicked'");
        target.photoEmblem = Utils.castView(view, R.id.photoEmblem, "field 'photoEmblem'", ImageView.class);
        view2131297035 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tips, "field 'tips' and method 'onViewClicked'");
        target.tips = Utils.castView(view, R.id.tips, "field 'tips'", ImageView.class);
        view2131297278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
        view2131297218 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteFace, "field 'deleteFace' and method 'onViewClicked'");
        target.deleteFace = Utils.castView(view, R.id.deleteFace, "field 'deleteFace'", ImageView.class);
        view2131296524 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteEmblem, "field 'deleteEmblem' and method 'onViewClicked'");
        target.deleteEmblem = Utils.castView(view, R.id.deleteEmblem, "field 'deleteEmblem'", ImageView.class);
        view2131296523 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four views are looked up and cast in one call and get no listener, so no view
        // reference is kept for them.
        target.faceVerification = Utils.findRequiredViewAsType(source, R.id.faceVerification, "field 'faceVerification'", ImageView.class);
        target.emblemVerification = Utils.findRequiredViewAsType(source, R.id.emblemVerification, "field 'emblemVerification'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        // The activity has no field for emblem_help; only its click is bound.
        view2131296593 = Utils.findRequiredView(source, R.id.emblem_help, "method 'onViewClicked'");
        view2131296593.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2131296594 = Utils.findRequiredView(source, R.id.face_help, "method 'onViewClicked'");
        view2131296594.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        IdentityVerifyActivity target = this.target;
        // Guards against a second unbind, which would otherwise find the view fields already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding on to the views after unbind.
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

        // The listeners capture the activity, so removing them drops that reference and stops
        // clicks from reaching it once unbound.
        view2131297037.setOnClickListener(null);
        view2131297037 = null;
        view2131297035.setOnClickListener(null);
        view2131297035 = null;
        view2131297278.setOnClickListener(null);
        view2131297278 = null;
        view2131297218.setOnClickListener(null);
        view2131297218 = null;
        view2131296524.setOnClickListener(null);
        view2131296524 = null;
        view2131296523.setOnClickListener(null);
        view2131296523 = null;
        view2131296593.setOnClickListener(null);
        view2131296593 = null;
        view2131296594.setOnClickListener(null);
        view2131296594 = null;
    }
}
