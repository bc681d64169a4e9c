/*
 * Binds the views of a camera capture screen into fields of SealCameraActivity and sends clicks on
 * four of them to its single onViewClicked method. The constructor looks up each view by id in the
 * source view, casts it to its declared widget type and stores it on the target. Clickable views
 * are also kept in this class so unbind can later detach their listeners. unbind may run only
 * once; it leaves every bound field on the target null.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.CustomCameraPreview;
import com.garsator.expertsign.app.widget.TitleBar;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SealCameraActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call and
     * throw.
     */
    private SealCameraActivity target;

    /**
     * Raw View references, held only so unbind can remove each click listener.
     */
    private View cameraSurfaceView;
    private View cameraCloseView;
    private View cameraTakeView;
    private View lampView;

    public SealCameraActivity_ViewBinding(SealCameraActivity target, View source) {
        this.target = target;


        // findRequiredView throws an exception carrying this description when the id is absent, so
        // a layout without camera_surface stops binding here instead of leaving a null field.
        View surfaceView = Utils.findRequiredView(source, R.id.camera_surface, "field 'cameraSurface' and method 'onViewClicked'");
        // castView checks the found view against CustomCameraPreview and fails with the field
        // description if the layout uses another widget type.
        target.cameraSurface = Utils.castView(surfaceView, R.id.camera_surface, "field 'cameraSurface'", CustomCameraPreview.class);
        cameraSurfaceView = surfaceView;
        // Clicks arrive through DebouncingOnClickListener.doClick rather than a plain
        // OnClickListener.
        surfaceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        View closeView = Utils.findRequiredView(source, R.id.btn_camera_close, "field 'cameraClose' and method 'onViewClicked'");
        target.cameraClose = Utils.castView(closeView, R.id.btn_camera_close, "field 'cameraClose'", ImageView.class);
        cameraCloseView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        View takeView = Utils.findRequiredView(source, R.id.btn_camera_take, "field 'cameraTake' and method 'onViewClicked'");
        target.cameraTake = Utils.castView(takeView, R.id.btn_camera_take, "field 'cameraTake'", ImageView.class);
        cameraTakeView = takeView;
        takeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Views without a click handler are found and cast in one call and are not kept here,
        // because unbind only needs to null the target's field.
        target.cameraOption = Utils.findRequiredViewAsType(source, R.id.camera_option, "field 'cameraOption'", RelativeLayout.class);
        target.rlCameraPreview = Utils.findRequiredViewAsType(source, R.id.rl_camera_preview, "field 'rlCameraPreview'", RelativeLayout.class);

        // The id is btn_camera_auto_focus while the field is btnCameraLamp, so renaming either
        // means changing this lookup and the matching unbind line together.
        View lampClickView = Utils.findRequiredView(source, R.id.btn_camera_auto_focus, "field 'btnCameraLamp' and method 'onViewClicked'");
        target.btnCameraLamp = Utils.castView(lampClickView, R.id.btn_camera_auto_focus, "field 'btnCameraLamp'", ImageView.class);
        lampView = lampClickView;
        lampClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.cameraContainer = Utils.findRequiredViewAsType(source, R.id.camera_container, "field 'cameraContainer'", LinearLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SealCameraActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind sees null and throws instead of running
        // twice.
        this.target = null;

        target.cameraSurface = null;
        target.cameraClose = null;
        target.cameraTake = null;
        target.cameraOption = null;
        target.rlCameraPreview = null;
        target.btnCameraLamp = null;
        target.mTitleBar = null;
        target.cameraContainer = null;
        target.tvTips = null;
        target.topBar = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners capture target and would otherwise keep the activity reachable from the views.
        cameraSurfaceView.setOnClickListener(null);
        cameraSurfaceView = null;
        cameraCloseView.setOnClickListener(null);
        cameraCloseView = null;
        cameraTakeView.setOnClickListener(null);
        cameraTakeView = null;
        lampView.setOnClickListener(null);
        lampView = null;
    }
}
