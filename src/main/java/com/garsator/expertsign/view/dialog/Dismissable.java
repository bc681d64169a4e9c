package com.garsator.expertsign.view.dialog;

import android.view.View;

/**
 * Common interface for dialogs that can be dismissed.
 */
public interface Dismissable {
    void dismiss();

    interface ShowCallback {
        void onShow(Dismissable dialog);
    }

    interface DismissCallback {
        void onDismiss(Dismissable dialog);
    }

    /**
     * Callback for building child views inside a dialog.
     */
    interface ChildViewBuilder {
        /**
         * Implementations wire controls on the given view. They can close the dialog through its
         * dismiss.
         */
        void onBuildChildView(Dismissable dialog, View view, int layoutResId);
    }
}
