/*
 * Landscape camera screen that takes one photo, crops it to the on-screen guide frame and returns
 * the saved file path to the caller. onCreate sizes the preview to 16:9 and fits the mask and
 * guide to the frame, choosing the guide image for types 102 and 103. Tapping the preview focuses,
 * the capture button runs takePicture, and the back button finishes. Cropping and saving run on a
 * new background thread, which then sets RESULT_OK with the path and finishes the screen.
 */
package com.garsator.expertsign.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.CustomCameraPreview;

import config.AppConfig;

import app.util.BitmapUtils;

public class CameraActivity extends Activity implements View.OnClickListener {

    private ImageView guideImage;
    private View hintView;
    private CustomCameraPreview preview;
    private View maskLeft;
    private int cameraType;

    /**
     * The context must be an Activity because of the cast. The type is also the request code, so
     * the caller's onActivityResult can tell the capture types apart.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("type", type);
        ((Activity) context).startActivityForResult(intent, type);
    }

    private boolean capturing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        cameraType = intent.getIntExtra("type", 0);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_camera);
        preview = findViewById(R.id.cameraPreview);
        maskLeft = findViewById(R.id.maskLeft);
        guideImage = findViewById(R.id.ivGuide);
        hintView = findViewById(R.id.llFocusHint);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int maskOffsetX = 75; //mask偏移量
        // The smaller side is used whichever way the metrics report the screen. Example: a
        // 2340x1080 display gives height 1080 and width 1080 / 9 * 16 = 1920.
        float height = Math.min(dm.widthPixels, dm.heightPixels);
        float width = height / 9 * 16;

        RelativeLayout.LayoutParams cameraParams = new RelativeLayout.LayoutParams((int) width, (int) height);
        cameraParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        preview.setLayoutParams(cameraParams);

        // The guide frame is 75% of the preview height and 75/47 times as wide as it is tall.
        // Continuing the example, height becomes 810 and width 810 * 75 / 47 = 1292.55, truncated
        // to 1292.
        height = (int) (height * .75);
        width = (int) (height * maskOffsetX / 47);
        int maskWidth = (int) width;

        LinearLayout.LayoutParams sv1Params = new LinearLayout.LayoutParams(maskWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams guideParams = new LinearLayout.LayoutParams(maskWidth, (int) height);
        maskLeft.setLayoutParams(sv1Params);
        guideImage.setLayoutParams(guideParams);

        // Any other type leaves the guide image unchanged here.
        switch (cameraType) {
            case 102:
                guideImage.setImageResource(R.mipmap.icon_cardfront);
                break;
            case 103:
                guideImage.setImageResource(R.mipmap.icon_cardback);
                break;
        }
        preview.setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivCapture).setOnClickListener(this);
    }

    private void takePicture() {
        hintView.setVisibility(View.GONE);
        // A disabled preview no longer sends taps to autoFocus during the shot. It is not
        // re-enabled here, because a successful capture finishes the activity.
        preview.setEnabled(false);
        preview.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {

                // The static readyToCapture flag is set back to true as soon as the picture
                // arrives, before decoding starts.
                CustomCameraPreview.readyToCapture = true;

                // Decoding, cropping and saving run off the main thread, and setResult and finish
                // are then called from that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        // The preview is stopped only when image data arrived. With no data or a
                        // failed decode, nothing further happens and the screen stays open.
                        if (data != null) {
                            bitmap = BitmapUtils.decodeBytes(data);
                            camera.stopPreview();
                        }
                        if (bitmap != null) {
                            // The crop uses the mask's horizontal span and the guide's vertical
                            // span, each as a fraction of the preview, scaled to the photo's size.
                            // Example: a 1920-wide preview at left 0 with the mask from 314 to
                            // 1606 gives left about 0.164 and right about 0.836. A 4000-wide photo
                            // is then cut from x 654 with width 2691.
                            float left = (float) (maskLeft.getLeft() - preview.getLeft()) / preview.getWidth();
                            float top = (float) guideImage.getTop() / preview.getHeight();
                            float right = (float) (maskLeft.getRight() - preview.getLeft()) / preview.getWidth();
                            float bottom = (float) guideImage.getBottom() / preview.getHeight();
                            Bitmap subImage = Bitmap.createBitmap(bitmap,
                                    (int) (bitmap.getWidth() * left),
                                    (int) (bitmap.getHeight() * top),
                                    (int) (bitmap.getWidth() * (right - left)),
                                    (int) (bitmap.getHeight() * (bottom - top)));
                            // AppConfig.saveToPictures chooses between the two save calls. Either
                            // way, the path is read back afterwards from getLastSavedPath.
                            if (AppConfig.saveToPictures) {
                                BitmapUtils.saveToPictures(CameraActivity.this, subImage);
                            } else {
                                BitmapUtils.saveJpeg(subImage);
                            }
                            // Both bitmaps are recycled once the crop is saved; the result carries
                            // only the file path.
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            if (!subImage.isRecycled()) {
                                subImage.recycle();
                            }
                            Intent intent = new Intent();
                            Log.d("dev", "run: "+BitmapUtils.getLastSavedPath());
                            // The caller reads the saved path from the "result" extra.
                            intent.putExtra("result", BitmapUtils.getLastSavedPath());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }).start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
                break;
            case R.id.cameraPreview:
                preview.autoFocus();
                break;
            case R.id.ivCapture:
                takePicture();
                break;
        }
    }
}
