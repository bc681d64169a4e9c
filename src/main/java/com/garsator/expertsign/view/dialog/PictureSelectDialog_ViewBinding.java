/*
 * Attaches ButterKnife debouncing click listeners to the camera, gallery and cancel views of a
 * PictureSelectDialog. All three call onViewClicked, which tells them apart by id. No view is
 * stored in the dialog; the binding keeps the three views only so that unbind can detach their
 * listeners, and a second unbind throws.
 */
package com.garsator.expertsign.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class PictureSelectDialog_ViewBinding implements Unbinder {
    private PictureSelectDialog target;
    private View cameraView;
    private View galleryView;
    private View cancelView;

    /**
     * Each lookup throws with its quoted description if the layout lacks the id, so all three ids
     * must be present.
     */
    public PictureSelectDialog_ViewBinding(final PictureSelectDialog pictureSelectDialog, View view) {
        this.target = pictureSelectDialog;
        View camera = Utils.findRequiredView(view, R.id.tv_dialog_camera, "method 'onViewClicked'");
        this.cameraView = camera;
        camera.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pictureSelectDialog.onViewClicked(v);
            }
        });
        View gallery = Utils.findRequiredView(view, R.id.tv_dialog_gallery, "method 'onViewClicked'");
        this.galleryView = gallery;
        gallery.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pictureSelectDialog.onViewClicked(v);
            }
        });
        View cancel = Utils.findRequiredView(view, R.id.tv_dialog_cancel, "method 'onViewClicked'");
        this.cancelView = cancel;
        // Cancel has no handler of its own, and onViewClicked only dismisses the dialog for it.
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pictureSelectDialog.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // There are no dialog fields to clear here, only the three listeners, and a null target
        // sends a repeated call to the exception.
        if (this.target != null) {
            this.target = null;
            this.cameraView.setOnClickListener(null);
            this.cameraView = null;
            this.galleryView.setOnClickListener(null);
            this.galleryView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
