package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garsator.expertsign.app.widget.CustomCameraPreview;
import com.garsator.expertsign.app.widget.TitleBar;

import binding.ButterKnifeUtils;
import binding.DebouncingClickListener;

/**
 * Binds SealCameraActivity's views from the given root. The four clickable views all go to the
 * single target.onViewClicked, so that method has to tell them apart by view id.
 */
public class SealCameraActivity_ViewBinding implements Unbinder {
    private SealCameraActivity target;

    /**
     * The views that were given click listeners, kept by the binding.
     */
    private View cameraSurfaceView;
    private View cameraCloseView;
    private View cameraTakeView;
    private View lampView;

    public SealCameraActivity_ViewBinding(SealCameraActivity target, View source) {
        this.target = target;


        // findRequiredView fails, quoting the description string, when the id is missing from the
        // layout. Every id used here must exist in the inflated layout.
        View surfaceView = ButterKnifeUtils.findRequiredView(source, 2131296446, "field 'cameraSurface' and method 'onViewClicked'");
        target.cameraSurface = ButterKnifeUtils.castRequiredView(surfaceView, 2131296446, "field 'cameraSurface'", CustomCameraPreview.class);
        cameraSurfaceView = surfaceView;
        // Clicks arrive through DebouncingClickListener.doClick rather than a plain
        // OnClickListener.
        surfaceView.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        View closeView = ButterKnifeUtils.findRequiredView(source, 2131296440, "field 'cameraClose' and method 'onViewClicked'");
        target.cameraClose = ButterKnifeUtils.castRequiredView(closeView, 2131296440, "field 'cameraClose'", ImageView.class);
        cameraCloseView = closeView;
        closeView.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        View takeView = ButterKnifeUtils.findRequiredView(source, 2131296447, "field 'cameraTake' and method 'onViewClicked'");
        target.cameraTake = ButterKnifeUtils.castRequiredView(takeView, 2131296447, "field 'cameraTake'", ImageView.class);
        cameraTakeView = takeView;
        takeView.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // These two layouts are only looked up and cast to a type. No listener is attached, so
        // taps on them never reach onViewClicked.
        target.cameraOption = ButterKnifeUtils.findRequiredViewAsType(source, 2131296444, "field 'cameraOption'", RelativeLayout.class);
        target.rlCameraPreview = ButterKnifeUtils.findRequiredViewAsType(source, 2131297108, "field 'rlCameraPreview'", RelativeLayout.class);

        View lampClickView = ButterKnifeUtils.findRequiredView(source, 2131296404, "field 'btnCameraLamp' and method 'onViewClicked'");
        target.btnCameraLamp = ButterKnifeUtils.castRequiredView(lampClickView, 2131296404, "field 'btnCameraLamp'", ImageView.class);
        lampView = lampClickView;
        lampClickView.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // The title bar, container, tips text and top bar are also field-only bindings.
        target.mTitleBar = ButterKnifeUtils.findRequiredViewAsType(source, 2131296883, "field 'mTitleBar'", TitleBar.class);
        target.cameraContainer = ButterKnifeUtils.findRequiredViewAsType(source, 2131296441, "field 'cameraContainer'", LinearLayout.class);
        target.tvTips = ButterKnifeUtils.findRequiredViewAsType(source, 2131297429, "field 'tvTips'", TextView.class);
        target.topBar = ButterKnifeUtils.findRequiredViewAsType(source, 2131297294, "field 'topBar'", RelativeLayout.class);
    }

}
