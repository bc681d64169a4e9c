/*
 * Shows a live camera preview on its surface and takes pictures from it. The surface callbacks run
 * the camera: surfaceCreated opens a camera through CameraUtil and starts it, surfaceChanged stops
 * the preview and starts it again on the new surface, and surfaceDestroyed stops and releases it.
 * startCamera sets the static readyToCapture flag and takePicture clears it, so each start of the
 * preview allows one capture. Because the flag is static, all instances share it.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.util.CameraUtil;

public class CustomCameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    static private String TAG = CustomCameraPreview.class.getName();
    private Camera camera;
    public static boolean readyToCapture = false;

    public CustomCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    private void initHolder() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setKeepScreenOn(true);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }


    /**
     * Stops and releases the camera and nulls the field, so autoFocus and takePicture then do
     * nothing; with no camera open it does nothing.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startCamera(SurfaceHolder holder) {
        readyToCapture = true;
        try {
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            // Only the device orientation is read: portrait turns the preview 90 degrees, and only
            // the landscape branch also resets the picture rotation to 0.
            int currentOrientation = getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                camera.setDisplayOrientation(90);
            } else {
                camera.setDisplayOrientation(0);
                parameters.setRotation(0);
            }

            // When CameraUtil returns a size, it is used for both preview and picture so the two
            // match; with no result both fall back to 1920x1080.
            Camera.Size size = CameraUtil.find16x9Size(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                parameters.setPictureSize(size.width, size.height);
            } else {
                parameters.setPreviewSize(1920, 1080);
                parameters.setPictureSize(1920, 1080);
            }

            camera.setParameters(parameters);
            camera.startPreview();
            autoFocus();
        } catch (Exception e) {
            // retry without the preview display and size settings
            try {
                Camera.Parameters parameters = camera.getParameters();
                int currentOrientation = getResources().getConfiguration().orientation;
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    camera.setDisplayOrientation(90);
                    parameters.setRotation(90);
                } else {
                    camera.setDisplayOrientation(0);
                    parameters.setRotation(0);
                }
                camera.setParameters(parameters);
                camera.startPreview();
                autoFocus();
            } catch (Exception ex) {
                e.printStackTrace();
                camera.release();
                camera = null;
            }
        }
    }

    public void autoFocus() {
        if (camera != null) {
            camera.autoFocus(null);
        }
    }

    public void takePicture(Camera.PictureCallback pictureCallback) {
        // Capture needs an open camera and a preview started since the last capture; clearing the
        // flag stops repeated taps from starting a second capture.
        if (camera != null && readyToCapture) {
            camera.takePicture(null, null, pictureCallback);
            readyToCapture = false;
        }
    }

    public void turnOffFlash(){
        // Any exception here, including the one thrown when no camera is open, is caught and
        // ignored, so the flash mode stays as it was.
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }catch (Exception e){

        }
    }

    public void turnOnTorch(){
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }catch (Exception e){

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            camera.stopPreview();
            startCamera(holder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If no camera can be opened, the field stays null and the preview never starts.
        camera = CameraUtil.openCamera();
        if(camera!=null){
            startCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        releaseCamera();
    }
}
