/*
 * Shows a full-screen camera for photographing a seal. It sizes a preview frame that is square, or
 * 300:120 in white-background mode, and stretches the camera surface to a 1080:1920 ratio. Taking
 * a picture disables the surface; when the frame arrives, a background thread decodes, rotates and
 * crops it, saves it as a PNG, and returns the path under "result" with RESULT_OK. A null decode
 * or any exception goes through onTakePictureFailed, which restores the UI and restarts the
 * preview on the main thread. The flash button tracks the torch with its selected flag, which
 * onPause resets.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.EmptyView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.CustomCameraPreview;
import com.garsator.expertsign.app.widget.TitleBar;
import com.garsator.expertsign.base.activity.BaseActivity;

import app.presenter.CertPresenter;

import app.util.ScreenUtil;
import app.util.BitmapUtils;

import helper.ActivityHelper;

public class SealCameraActivity extends BaseActivity<Object> implements EmptyView {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.btn_camera_take)
    ImageView cameraTake;

    @BindView(R.id.top_bar)
    RelativeLayout topBar;

    @BindView(R.id.camera_option)
    RelativeLayout cameraOption;

    @BindView(R.id.btn_camera_close)
    ImageView cameraClose;

    @BindView(R.id.btn_camera_auto_focus)
    ImageView btnCameraLamp;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.rl_camera_preview)
    RelativeLayout rlCameraPreview;

    @BindView(R.id.camera_surface)
    CustomCameraPreview cameraSurface;

    @BindView(R.id.camera_container)
    LinearLayout cameraContainer;

    /**
     * Set from the "bundle_type" extra; it changes the frame's aspect ratio and the tip text.
     */
    private boolean whiteBackgroundMode;


    @OnClick({R.id.btn_camera_close, R.id.btn_camera_take, R.id.btn_camera_auto_focus, R.id.camera_surface})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_camera_auto_focus:
                // The selected state mirrors the torch, with selected meaning on, so tapping a
                // selected button turns the flash off; the flag is flipped afterwards.
                if (view.isSelected()) {
                    cameraSurface.turnOffFlash();
                } else {
                    cameraSurface.turnOnTorch();
                }
                view.setSelected(!view.isSelected());
                break;
            case R.id.btn_camera_close:
                finish();
                break;
            case R.id.camera_surface:
                cameraSurface.autoFocus();
                break;
            case R.id.btn_camera_take:
                takePicture();
                break;
        }
    }


    @Override
    protected void initData() {
        super.initData();
        whiteBackgroundMode = this.getIntent().getBooleanExtra("bundle_type", false);

        ActivityHelper.setupWindow(this, true, false, true);
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        topBar.setPadding(0, statusBarHeight, 0, 0);

        // The frame width is 75% of the shorter screen side. On a 1080x2340 screen, for example,
        // it is 810 px wide and either 810 px or 324 px (810*120/300) tall.
        float screenMin = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        int width = (int) (screenMin * 0.75);
        int height = whiteBackgroundMode ? (int) (width * 120f / 300f) : width;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        rlCameraPreview.setLayoutParams(layoutParams);

        // The surface height keeps a 1920:1080 ratio to the screen width: a 1080 px width gives
        // 1920 px, and 720 gives 1280.
        int h = getResources().getDisplayMetrics().widthPixels * 1920 / 1080;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
        cameraSurface.setLayoutParams(params);

        if (whiteBackgroundMode) {
            tvTips.setText("对齐参考线，置于白色背景下拍摄印章");
        } else {
            tvTips.setText("请确保印章完整显示并对齐边缘参考线\n以免印章显示过大或过小");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraSurface != null) {
            cameraSurface.turnOffFlash();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        btnCameraLamp.setSelected(false);
    }

    private void takePicture() {
        showProgressDialogWithMessage("正在拍摄", true);
        // The surface is disabled so another tap cannot start a second capture while this one is
        // being processed.
        cameraSurface.setEnabled(false);
        cameraSurface.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The shared static flag on CustomCameraPreview is set back to true as soon as the
                // frame arrives, before the slow processing starts.
                CustomCameraPreview.readyToCapture = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap = null;
                            if (data != null) {
                                bitmap = BitmapUtils.decodeBytes(data);
                                // The preview is stopped only when there was data to decode.
                                camera.stopPreview();
                            }
                            if (bitmap != null) {
                                // The rotated and cropped copy is recycled after saving, since
                                // only the file path is returned to the caller.
                                Bitmap cropB = rotateBitmap(bitmap, 90);
                                String imgpath = BitmapUtils.savePngStream(SealCameraActivity.this, cropB);
                                if (!cropB.isRecycled()) {
                                    cropB.recycle();
                                }
                                final Intent intent = new Intent();
                                intent.putExtra("result", imgpath);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                onTakePictureFailed(camera);
                            }
                        } catch (Exception e) {
                            onTakePictureFailed(camera);
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Rotates the bitmap with a Matrix, keeping the unrotated bitmap if memory runs out, then
     * crops by the ratio of cameraContainer height to cameraSurface height. For 90 degrees the
     * height is cut: with a 1500 px container and a 1920 px surface, a 1080x1920 image becomes
     * 1080x1500. For 180 and 360 the width is cut instead, starting at x 0. Any other angle
     * returns the rotated image uncropped.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Log.e("SealCameraActivity", degrees + "");
        Bitmap cropBitmap = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            cropBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError ounme) {
            cropBitmap = null;
        }
        if (cropBitmap == null) {
            cropBitmap = bitmap;
        }

        // The source is recycled only when a new bitmap was created, so the fallback path keeps a
        // usable bitmap.
        if (bitmap != cropBitmap) {
            bitmap.recycle();
        }
        switch (degrees) {
            case 90:
                cropBitmap = Bitmap.createBitmap(cropBitmap, 0, 0, cropBitmap.getWidth(), (int) (cropBitmap.getHeight() * ((float) cameraContainer.getHeight() / cameraSurface.getHeight())));
                break;
            case 180:
                int startX = (int) ((1 - ((float) cameraContainer.getHeight() / cameraSurface.getHeight())) * cropBitmap.getWidth());
                Bitmap sideBitmap = Bitmap.createBitmap(cropBitmap, startX, 0, (int) (cropBitmap.getWidth() * ((float) cameraContainer.getHeight() / cameraSurface.getHeight())), cropBitmap.getHeight());
                cropBitmap = Bitmap.createBitmap(cropBitmap, 0, 0, (int) (cropBitmap.getWidth() * ((float) cameraContainer.getHeight() / cameraSurface.getHeight())), sideBitmap.getHeight());
                break;
            case 360:
                cropBitmap = Bitmap.createBitmap(cropBitmap, 0, 0, (int) (cropBitmap.getWidth() * ((float) cameraContainer.getHeight() / cameraSurface.getHeight())), cropBitmap.getHeight());
                break;
        }
        return cropBitmap;
    }

    private void onTakePictureFailed(Camera camera) {
        // This is posted to the UI thread because it is called from the worker thread; re-enabling
        // the surface and restarting the preview let the user try again.
        SealCameraActivity.this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                showToast("拍照失败，请重试");
                cameraSurface.setEnabled(true);
                camera.startPreview();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_seal_camera;
    }

    @Override
    protected void initPresenter() {
        presenter = new CertPresenter(activity, this);
    }
}
