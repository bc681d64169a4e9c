/*
 * Shows a full-width bottom sheet for getting one image from the camera or the gallery. Tapping
 * either option starts a permission request for camera and storage and closes the dialog at once.
 * When the grant arrives, PictureSelector opens the camera or the gallery for the host activity. A
 * denial does nothing.
 */
package com.garsator.expertsign.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import base.BaseDialog;

import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import permission.request.PermissionCallback;
import permission.request.PermissionRequest;

import app.util.ImageEngineFactory;

public class PictureSelectDialog extends BaseDialog {
    private Activity activity;

    /**
     * The cancel view also comes here. It matches neither option and only reaches dismiss.
     */
    @OnClick
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.tv_dialog_gallery) {
            if (id == R.id.tv_dialog_camera) {
                new PermissionRequest(this.activity).setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).setTitle("相机和存储").setMessage("该权限用于拍摄和上传相册证件照").request(new PermissionCallback() {
                    @Override
                    public void onDenied() {
                    }

                    @Override
                    public void onGranted() {
                        PictureSelectDialog.this.openCamera();
                    }
                });
            }
        } else {
            new PermissionRequest(this.activity).setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).setTitle("相机和存储").setMessage("该权限用于拍摄和上传相册证件照").request(new PermissionCallback() {
                @Override
                public void onDenied() {
                }

                @Override
                public void onGranted() {
                    PictureSelectDialog.this.openGallery();
                }
            });
        }
        // Runs for every option before any permission answer arrives, so the grant callbacks act
        // only through the stored activity.
        dismiss();
    }

    private void openCamera() {
        // Camera results return to the activity under 1001 and gallery results under 1002, so the
        // activity must tell them apart by these codes.
        PictureSelector.create(this.activity).openCamera(SelectMimeType.ofImage()).forResultActivity(1001);
    }

    private void openGallery() {
        PictureSelector.create(this.activity).openGallery(SelectMimeType.ofImage()).setImageEngine(ImageEngineFactory.createEngine()).isPageStrategy(true, true).setSelectionMode(1).forResult(1002);
    }

    /**
     * The activity is kept because the permission requests and PictureSelector both take it. The
     * window is pinned to the bottom and made as wide as the display.
     */
    public PictureSelectDialog(Activity activity) {
        super(activity, R.layout.dialog_picture_select);
        this.activity = activity;
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        Point point = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(point);
        attributes.width = point.x;
        window.setAttributes(attributes);
    }
}
