/*
 * Binds the seal list and its ErrorLayout into PersonSealHomeActivity and makes the add-seal
 * container call onViewClicked; unbind clears all of it. The container is kept here only so its
 * listener can be detached, and it is never stored on the activity.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.ErrorLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonSealHomeActivity_ViewBinding implements Unbinder {
    private PersonSealHomeActivity target;

    /**
     * Held only so unbind can remove the click listener.
     */
    private View viewMakePersonSeal;

    public PersonSealHomeActivity_ViewBinding(final PersonSealHomeActivity target, View source) {
        this.target = target;

        View view;
        target.rvSignatureList = Utils.findRequiredViewAsType(source, R.id.rvSignatureList, "field 'rvSignatureList'", RecyclerView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.mErrorLayout, "field 'errorLayout'", ErrorLayout.class);
        // Bound to a method with no field; onViewClicked takes no View because this is the only
        // view that triggers it.
        view = Utils.findRequiredView(source, R.id.ll_make_person_seal, "method 'onViewClicked'");
        viewMakePersonSeal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PersonSealHomeActivity target = this.target;
        // Throws when unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSignatureList = null;
        target.errorLayout = null;

        viewMakePersonSeal.setOnClickListener(null);
        viewMakePersonSeal = null;
    }
}
