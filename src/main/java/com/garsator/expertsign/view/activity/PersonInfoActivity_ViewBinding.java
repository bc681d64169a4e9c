/*
 * Binds PersonInfoActivity's seven text views from the inflated layout and wires six of them to
 * onViewClicked, then undoes both in unbind. The constructor finds each required view by id, casts
 * it into the activity's field, and keeps its own reference to each row that takes clicks. phone
 * is bound as a field only and gets no listener. unbind clears the activity's fields, detaches
 * every listener set here, and works only once.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind sets it to null, which is how a second unbind is detected.
     */
    private PersonInfoActivity target;

    /**
     * Kept apart from the activity's fields so unbind can still detach the listeners after those
     * fields are nulled.
     */
    private View viewUserName;
    private View viewIdNumber;
    private View viewEffectiveDate;
    private View viewEmail;
    private View viewEducation;
    private View viewAcademicDegree;

    public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, using this text, which
        // names both the field and the click method tied to it.
        view = Utils.findRequiredView(source, R.id.userName, "field 'userName' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before it is stored on the activity.
        target.userName = Utils.castView(view, R.id.userName, "field 'userName'", TextView.class);
        viewUserName = view;
        // ButterKnife's debouncing listener drops a second click made before the first has been
        // handled, so a double tap opens the editor only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.idNumber, "field 'idNumber' and method 'onViewClicked'");
        target.idNumber = Utils.castView(view, R.id.idNumber, "field 'idNumber'", TextView.class);
        viewIdNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.effectiveDate, "field 'effectiveDate' and method 'onViewClicked'");
        target.effectiveDate = Utils.castView(view, R.id.effectiveDate, "field 'effectiveDate'", TextView.class);
        viewEffectiveDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // phone needs no listener, so finding and casting are done in one call.
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
        target.email = Utils.castView(view, R.id.email, "field 'email'", TextView.class);
        viewEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.education, "field 'education' and method 'onViewClicked'");
        target.education = Utils.castView(view, R.id.education, "field 'education'", TextView.class);
        viewEducation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.academicDegree, "field 'academicDegree' and method 'onViewClicked'");
        target.academicDegree = Utils.castView(view, R.id.academicDegree, "field 'academicDegree'", TextView.class);
        viewAcademicDegree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PersonInfoActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views the activity holds.
        target.userName = null;
        target.idNumber = null;
        target.effectiveDate = null;
        target.phone = null;
        target.email = null;
        target.education = null;
        target.academicDegree = null;

        // The listener is removed before the reference is dropped, so this view no longer calls
        // into the activity.
        viewUserName.setOnClickListener(null);
        viewUserName = null;
        viewIdNumber.setOnClickListener(null);
        viewIdNumber = null;
        viewEffectiveDate.setOnClickListener(null);
        viewEffectiveDate = null;
        viewEmail.setOnClickListener(null);
        viewEmail = null;
        viewEducation.setOnClickListener(null);
        viewEducation = null;
        viewAcademicDegree.setOnClickListener(null);
        viewAcademicDegree = null;
    }
}
