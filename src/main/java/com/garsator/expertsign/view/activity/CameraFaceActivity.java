/*
 * Shows a camera preview, using the front camera when one exists, and saves a single JPEG picture
 * whose path is posted on the EventBus before the activity closes. Camera work runs on a
 * HandlerThread: lifecycle, surface and button callbacks post MSG_* codes that handleMessage turns
 * into open, size, display, start, stop and release calls, one at a time in the order sent. The
 * camera, the surface holder and the surface size are fields shared by the main thread and that
 * thread. MSG_OPEN_CAMERA must run first, because every later setup step returns early while
 * camera is null.
 */
package com.garsator.expertsign.view.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garsator.expertsign.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import config.AppConfig;

import event.PhotoCapturedEvent;

import org.greenrobot.eventbus.EventBus;

import toast.ToastUtils2;

import helper.ActivityHelper;

public class CameraFaceActivity extends AppCompatActivity
        implements View.OnClickListener, Handler.Callback{


    /**
     * True while a new capture may start: takePicture clears it when it starts one, and
     * startPreview and onPictureTaken set it again, so repeated taps do not start overlapping
     * captures.
     */
    private boolean pendingCapture = false;//拍照期间不允许拍照

    private HandlerThread cameraThread = null;//摄像线程
    private Handler cameraHandler = null;//摄像线程的

    private Camera.CameraInfo frontCameraInfo = null;
    /**
     * Ids stay -1 until findCameras sees a camera with that facing; hasFrontCamera and
     * hasBackCamera test for -1.
     */
    private int frontCameraId = -1;
    private Camera.CameraInfo backCameraInfo = null;
    private int backCameraId = -1;
    private int currentCameraId = -1;//目前摄像的id
    /**
     * Info of the open camera, chosen by openCamera from the stored front or back info, and null
     * again after releaseCamera.
     */
    private Camera.CameraInfo cameraInfo;//录相机信息

    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    /**
     * Last size reported by surfaceChanged and zero after surfaceDestroyed; a zero size makes both
     * size setters return without changes.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    private OrientationListener orientationListener;//转向监听

    private Camera camera;//摄像机

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Capture is re-enabled and the preview restarted before saving, so if saving fails
            // the user can shoot again straight away.
            pendingCapture = true;//可以再次拍照
            CameraFaceActivity.this.camera.startPreview();//重新开始预览
            String filename = "";
            // With AppConfig.useAppFilesDir the picture goes to the app's external Downloads
            // directory, otherwise to a fixed DCIM path; the random UUID name keeps earlier
            // pictures from being overwritten.
            if (AppConfig.useAppFilesDir) {
                filename = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + UUID.randomUUID() + ".jpg";
            } else  {
                filename = "/sdcard/DCIM/" + UUID.randomUUID() + ".jpg";
            }

            File picture = new File(filename);
            try {
                FileOutputStream fos = new FileOutputStream(picture);
                fos.write(data);
                //保存图片到手机
                fos.close();
            } catch (Exception error) {
                error.printStackTrace();
                // The preview runs again, so the user can take another picture.
                ToastUtils2.show("图片保存失败，请重新拍照");
                return;
            }
            // The event carries the path of the written picture, and the activity closes.
            EventBus.getDefault().post(new PhotoCapturedEvent(picture.getPath()));
            finish();
        }
    };

    private boolean hasBackCamera() {
        return backCameraId != -1;
    }

    private boolean hasFrontCamera() {
        return frontCameraId != -1;
    }


    private void releaseCamera() {
        // The field is nulled before release, so any code reading camera afterwards sees null and
        // skips calls on a released camera; the id and info are reset only when a camera was open.
        Camera local = camera;
        camera = null;
        if (local != null) {
            local.release();
            currentCameraId = -1;
            cameraInfo = null;
        }
    }


    //获取屏幕旋转角度
    private int getDisplayRotation(Camera.CameraInfo cameraInfo) {
        // Maps the Surface.ROTATION_* constant to degrees: 0, 90, 180 or 270.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        //都是为了获取degrees这个变量
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        //针对前置和后置摄像头的不同，算出角度
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // 处于镜像显示，所以有必要产生一个镜像的旋转角
            return (360 - (cameraInfo.orientation + degrees) % 360) % 360;
        } else {
            // Back camera: sensor orientation minus display degrees, kept in 0..359, so
            // orientation 90 at rotation 0 gives 90. The mirrored front branch above turns
            // orientation 270 at rotation 0 into (360 - 270) % 360 = 90, and at rotation 90 into
            // (360 - 0) % 360 = 0.
            return (cameraInfo.orientation - degrees + 360) % 360;
        }
    }

    /**
     * Prefers the front camera and falls back to the back one; with neither it throws, and
     * onResume calls it on the main thread.
     */
    private int selectCameraId() {
        if (hasFrontCamera()) {
            return frontCameraId;
        } else if (hasBackCamera()) {
            return backCameraId;
        } else {
            throw new RuntimeException("No available camera id found.");
        }
    }

    /**
     * Checks every camera id; if several cameras share a facing, the last one wins. It must run
     * before selectCameraId and openCamera, which read these ids and infos.
     */
    private void findCameras() {
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
                backCameraInfo = cameraInfo;
            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
                frontCameraInfo = cameraInfo;
            }
        }
    }

    private boolean supportsPreviewFormat(Camera.Parameters parameters, int previewFormat) {
        List<Integer> previewFormats = parameters.getSupportedPreviewFormats();
        // A null format list counts as unsupported.
        return previewFormats != null && previewFormats.contains(previewFormat);
    }

    /**
     * Runs on the camera thread through MSG_OPEN_CAMERA. It throws while a camera is still held,
     * so a release has to be processed first. Without the CAMERA permission nothing opens and
     * camera stays null, which makes the later setup messages do nothing.
     */
    private void openCamera(int id) {
        if (camera != null) {
            throw new RuntimeException("You must close previous camera before open a new one.");
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA")
                == PackageManager.PERMISSION_GRANTED) {
            //申请成功
            camera = Camera.open(id);
            currentCameraId = id;
            // Any id other than the front id takes the back info.
            cameraInfo = (id == frontCameraId ? frontCameraInfo : backCameraInfo);
            //关键！！！设置预览显示的角度，要不然可能是竖向的
            camera.setDisplayOrientation(getDisplayRotation(cameraInfo));
        }
    }

    /**
    *摄像时候拍摄的图片尺寸
    */
    private void setPictureSizeFor(int width, int height) {

        if (camera == null || width == 0 || height == 0) {
            return;
        }
        // 高 / 宽
        float aspectRatio = (float) height / (float) width;

        Camera.Parameters parameters = camera.getParameters();
        // Takes the first supported size whose width/height equals the surface's height/width,
        // with the axes swapped: a 1080x1920 surface gives 1920/1080 ≈ 1.778, which a 1920x1080
        // size matches. If no size matches, the picture size stays unchanged.
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            //多遍历几个象，看看 宽 / 高 比尺寸相等，则设置为拍照时候的尺寸
            if ((float) size.width / size.height == aspectRatio) {
                parameters.setPictureSize(size.width, size.height);
                camera.setParameters(parameters);
                break;
            }
        }
    }
    /* 设置预览的外形尺寸，一般是UI上的尺寸 */
    private void setPreviewSizeFor(int width, int height) {
        if (camera == null || width == 0 || height == 0) {
            return;
        }

        float aspectRatio = (float) height / (float) width;

        Camera.Parameters parameters = camera.getParameters();
        for (Camera.Size previewSize : parameters.getSupportedPreviewSizes()) {


            if ((float) previewSize.width / previewSize.height == aspectRatio) {
                // The size must also fit inside the surface with the same swap: for a 1080x1920
                // surface, 1920x1080 passes, while 3840x2160 has the same ratio but fails because
                // 2160 > 1080.
                if (previewSize.height <= width && previewSize.width <= height) {
                    parameters.setPreviewSize(previewSize.width, previewSize.height);
                    if (supportsPreviewFormat(parameters, ImageFormat.NV21)) {

                        parameters.setPreviewFormat(ImageFormat.NV21);
                        // Call addCallbackBuffer(byte[]) 根据预览格式每个像素的bit数计算缓冲区大小
                        PixelFormat pixelFormat = new PixelFormat();
                        PixelFormat.getPixelFormatInfo(parameters.getPreviewFormat(), pixelFormat);
                        // NV21 has 12 bits per pixel, so a 1920x1080 preview needs 1920*1080*12/8
                        // = 3,110,400 bytes per buffer.
                        int previewFrameSize = previewSize.width * previewSize.height
                                * pixelFormat.bitsPerPixel / 8;
                        // Three buffers are queued, so frames keep arriving while one is held;
                        // with setPreviewCallbackWithBuffer a frame is dropped when no queued
                        // buffer is free.
                        camera.addCallbackBuffer(new byte[previewFrameSize]);
                        camera.addCallbackBuffer(new byte[previewFrameSize]);
                        camera.addCallbackBuffer(new byte[previewFrameSize]);
                    }
                    // Applied only for the first size that fits; if none fits, the preview
                    // parameters stay as they were.
                    camera.setParameters(parameters);
                    break;
                }
            }
        }
    }

    private void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        if (camera != null && surfaceHolder != null) {
            try {
                // Binds the preview to the surface; it has to come before MSG_START_PREVIEW for
                // frames to show.
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //录相头用，在其线程运行回调
    private class PreviewFrameCallback implements Camera.PreviewCallback {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {

            // Hands the buffer straight back to the queue; without this the three buffers would
            // run out and frame callbacks would stop.
            camera.addCallbackBuffer(data);
        }
    }

    private void startCameraThread() {
        cameraThread = new HandlerThread("CameraThread");
        cameraThread.start();
        // Messages go to this activity's handleMessage on the new thread's looper, so every camera
        // call made through the handler runs off the main thread.
        cameraHandler = new Handler(cameraThread.getLooper(), this);
    }

    private void startPreview() {
        // Capture is re-enabled on every start, including after a camera switch or a resume.
        pendingCapture = true;
        Camera local = camera;
        SurfaceHolder localSurfaceHolder = surfaceHolder;
        if (local != null && localSurfaceHolder != null) {
            // A new callback is set on each start because every open creates a new Camera object.
            local.setPreviewCallbackWithBuffer(new PreviewFrameCallback());
            local.startPreview();
        }
        // Called even when no preview started; autoFocus itself skips a null camera.
        autoFocus();
    }

    private void stopCameraThread() {
        if (cameraThread != null) {
            // quitSafely still runs messages that are already due, such as the release queued by
            // onPause, before the looper stops.
            cameraThread.quitSafely();
        }
        cameraThread = null;
        cameraHandler = null;
    }

    private void stopPreview() {
        Camera local = camera;
        if (local != null) {
            local.stopPreview();
        }
    }

    //切换摄像头
    private int getSwitchCameraId() {

        if (currentCameraId == frontCameraId && hasBackCamera()) {
            return backCameraId;
        } else if (currentCameraId == backCameraId && hasFrontCamera()) {
            return frontCameraId;
        } else {
            // Throws when the other facing is absent. onClick calls this only while a camera is
            // open and both facings exist.
            throw new RuntimeException("No available camera id to switch.");
        }
    }

    /**
     * Called directly on the main thread by the capture button. The parameters are read and set
     * back unchanged before capturing, and the toast shows on every tap while a camera is open,
     * even when a capture is already running.
     */
    private void takePicture() {
        Camera local = camera;

        if (local != null) {

            Camera.Parameters parameters = local.getParameters();
            local.setParameters(parameters);

            if (pendingCapture) {

                //takePicture(,,,,,pictureCallback callback:相片拍摄后的回调函数)
                //shutter 快门 raw像素点 postview放映 jpeg格式画面
                local.takePicture(null, null, null, pictureCallback);
                // Stays false until onPictureTaken sets it again.
                pendingCapture = false;
            }
            ToastUtils2.show("识别中");
        }
    }

    /**
     * 自动聚焦
     * */
    public void autoFocus() {

        Camera local = camera;
        if (local != null) {

            try {
                // With a null callback, focusing starts without waiting for a result; a
                // RuntimeException, for example when the preview is not running, is caught and
                // printed.
                local.autoFocus(null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {


        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        switch (msg.what) {
            case MSG_OPEN_CAMERA: {
                openCamera(msg.arg1);
                return false;
            }
            case MSG_RELEASE_CAMERA: {
                releaseCamera();
                return false;
            }
            case MSG_SET_PREVIEW_SIZE:{
                //绑定预览尺寸
                setPreviewSizeFor(msg.arg1, msg.arg2);
                return false;
            }
            case MSG_SET_PREVIEW_DISPLAY: {
                //用于绑定ui与预览
                setPreviewDisplay((SurfaceHolder) msg.obj);
                return false;
            }
            case MSG_START_PREVIEW: {
                //绑定surfaceView到camera实现预览效果显示面
                startPreview();
                return false;
            }

            case MSG_STOP_PREVIEW: {

                stopPreview();
                return false;
            }

            case MSG_SET_PICTURE_SIZE: {
                //摄像时候拍摄的图片尺寸
                setPictureSizeFor(msg.arg1, msg.arg2);
                return false;
            }
            case MSG_TAKE_PICTURE: {
                takePicture();
            }
        }
        // Unknown codes throw on the camera thread.
        throw new IllegalArgumentException("Illegal message: " + msg.what);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture: {

                takePicture();
            } break;

            case R.id.switch_camera: {
                Handler local = cameraHandler;
                SurfaceHolder localSurfaceHolder = surfaceHolder;
                // The size is read at tap time, so the queued size messages use these values even
                // if the surface changes later.
                int width = surfaceWidth, height = surfaceHeight;
                // Switching needs the thread, a surface, an open camera and both facings, which
                // also keeps getSwitchCameraId from throwing.
                if (local != null && localSurfaceHolder != null && camera != null && hasFrontCamera() && hasBackCamera()) {
                    int switchId = getSwitchCameraId();
                    // Order matters: stop and release come before the open, because openCamera
                    // throws while a camera is held, and size, display and start come after it,
                    // because they do nothing without a camera.
                    local.sendEmptyMessage(MSG_STOP_PREVIEW);
                    local.sendEmptyMessage(MSG_RELEASE_CAMERA);
                    local.obtainMessage(MSG_OPEN_CAMERA, switchId, 0).sendToTarget();
                    local.obtainMessage(MSG_SET_PREVIEW_SIZE, width, height).sendToTarget();
                    local.obtainMessage(MSG_SET_PICTURE_SIZE, width, height).sendToTarget();
                    local.obtainMessage(MSG_SET_PREVIEW_DISPLAY, localSurfaceHolder).sendToTarget();
                    local.sendEmptyMessage(MSG_START_PREVIEW);
                }
            } break;

            case R.id.close: {
                finish();
            } break;

            case R.id.preview: {
                // Tapping the preview asks for a refocus on the main thread.
                autoFocus();
            } break;
        }
    }


    /**
    Activity各个生命周期
    顺序：onCreate -> onStart -> onResume -> onPause -> onStop -> onDestroy
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.init(this);

        orientationListener = new OrientationListener(this);

        //启动硬件操作线程
        startCameraThread();
        // Fills the camera ids before onResume calls selectCameraId.
        findCameras();
        setContentView(R.layout.activity_camera_face);
        //init view
        findViewById(R.id.capture).setOnClickListener(this);
        findViewById(R.id.switch_camera).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        surfaceView = findViewById(R.id.preview);
        surfaceView.setOnClickListener(this);
        //监听到预览的生命周期进而完成拍照
        surfaceView.getHolder().addCallback(new SurfaceCallback());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCameraThread();//摄像线程关闭
    }

    @Override
    protected void onPause() {
        super.onPause();
        Handler local = cameraHandler;
        if (local != null) {
            // Drops any open that has not run yet, so no camera opens after the pause, then queues
            // the release behind any setup messages still waiting.
            local.removeMessages(MSG_OPEN_CAMERA);
            local.sendEmptyMessage(MSG_RELEASE_CAMERA);//释放摄像头
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Handler local = cameraHandler;
        if (local != null) {
            // Opens the camera. Preview size, display and start are posted by surfaceChanged, or
            // here when the surface outlived the pause.
            local.obtainMessage(MSG_OPEN_CAMERA, selectCameraId(), 0)
                    .sendToTarget();
            SurfaceHolder localSurfaceHolder = surfaceHolder;
            if (localSurfaceHolder != null) {
                local.obtainMessage(MSG_SET_PREVIEW_SIZE, surfaceWidth, surfaceHeight).sendToTarget();
                local.obtainMessage(MSG_SET_PICTURE_SIZE, surfaceWidth, surfaceHeight).sendToTarget();
                local.obtainMessage(MSG_SET_PREVIEW_DISPLAY, localSurfaceHolder).sendToTarget();
                local.sendEmptyMessage(MSG_START_PREVIEW);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (orientationListener != null) {
            // The listener reports only between onStart and onStop; its onOrientationChanged is
            // empty.
            orientationListener.enable();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }


    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Stores the holder and size for onResume and camera switches, then posts the full
            // setup sequence; each later surfaceChanged posts it again.
            surfaceHolder = holder;
            surfaceWidth = width;
            surfaceHeight = height;
            //生命周期处理后，选者预览尺寸等
            Handler local = cameraHandler;
            if (local != null) {
                local.obtainMessage(MSG_SET_PREVIEW_SIZE, width, height).sendToTarget();
                local.obtainMessage(MSG_SET_PICTURE_SIZE, width, height).sendToTarget();
                local.obtainMessage(MSG_SET_PREVIEW_DISPLAY, holder).sendToTarget();
                local.sendEmptyMessage(MSG_START_PREVIEW);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Cleared so that onResume and camera switching skip surface setup until
            // surfaceChanged supplies a new surface.
            surfaceHolder = null;
            surfaceWidth = 0;
            surfaceHeight = 0;
        }
    }

    private class OrientationListener extends OrientationEventListener {

        private OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
        }
    }



    // Messaging stuff.
    private static final int MSG_OPEN_CAMERA = 1;
    /**
     * Values of msg.what read by handleMessage; for these messages arg1 carries the camera id or
     * the width, arg2 the height, and obj the SurfaceHolder.
     */
    private static final int MSG_RELEASE_CAMERA = 2;
    private static final int MSG_SET_PREVIEW_SIZE = 3;
    private static final int MSG_SET_PREVIEW_DISPLAY = 4;
    private static final int MSG_START_PREVIEW = 5;
    private static final int MSG_STOP_PREVIEW = 6;
    private static final int MSG_SET_PICTURE_SIZE = 7;
    private static final int MSG_TAKE_PICTURE = 8;
}
