package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.DebouncingClickListener;
import binding.ButterKnifeUtils;

import com.garsator.expertsign.R;

/**
 * Wires the six editable fields to the one onViewClicked, which dispatches on view id.
 */
public class PersonInfoActivity_ViewBinding implements Unbinder {
    private PersonInfoActivity target;

    private View viewUserName;
    private View viewIdNumber;
    private View viewEffectiveDate;
    private View viewEmail;
    private View viewEducation;
    private View viewAcademicDegree;

    public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id.
        view = ButterKnifeUtils.findRequiredView(source, R.id.userName, "field 'userName' and method 'onViewClicked'");
        target.userName = ButterKnifeUtils.castView(view, R.id.userName, "field 'userName'", TextView.class);
        viewUserName = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = ButterKnifeUtils.findRequiredView(source, R.id.idNumber, "field 'idNumber' and method 'onViewClicked'");
        target.idNumber = ButterKnifeUtils.castView(view, R.id.idNumber, "field 'idNumber'", TextView.class);
        viewIdNumber = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = ButterKnifeUtils.findRequiredView(source, R.id.effectiveDate, "field 'effectiveDate' and method 'onViewClicked'");
        target.effectiveDate = ButterKnifeUtils.castView(view, R.id.effectiveDate, "field 'effectiveDate'", TextView.class);
        viewEffectiveDate = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Phone is bound for display only, with no click listener, matching the missing phone case
        // in onViewClicked.
        target.phone = ButterKnifeUtils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        view = ButterKnifeUtils.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
        target.email = ButterKnifeUtils.castView(view, R.id.email, "field 'email'", TextView.class);
        viewEmail = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = ButterKnifeUtils.findRequiredView(source, R.id.education, "field 'education' and method 'onViewClicked'");
        target.education = ButterKnifeUtils.castView(view, R.id.education, "field 'education'", TextView.class);
        viewEducation = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = ButterKnifeUtils.findRequiredView(source, R.id.academicDegree, "field 'academicDegree' and method 'onViewClicked'");
        target.academicDegree = ButterKnifeUtils.castView(view, R.id.academicDegree, "field 'academicDegree'", TextView.class);
        viewAcademicDegree = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }
}
