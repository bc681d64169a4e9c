// Stand-in for android-zxingLibrary's CaptureFragment: camera preview whose frames (or a picked image) are decoded with zxing core,
// each frame as it arrives on the thread that opened the camera.
package org.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureFragment";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable restart = new Runnable() {
        @Override
        public void run() {
            againSweepCode();
        }
    };
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private boolean scanning = true;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SurfaceView surfaceView = new SurfaceView(inflater.getContext());
        surfaceView.getHolder().addCallback(this);
        return surfaceView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (surfaceHolder != null) openCamera();
    }

    @Override
    public void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceHolder = holder;
        if (isResumed()) openCamera();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surfaceHolder = null;
        closeCamera();
    }

    private void openCamera() {
        if (camera != null) return;
        try {
            camera = Camera.open();
            if (camera == null) return;
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            Log.w(TAG, "camera unavailable", e);
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera == null) return;
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private void requestFrame() {
        if (scanning && camera != null) camera.setOneShotPreviewCallback(this);
    }

    /** Starts reading frames again after a result. */
    public void againSweepCode() {
        handler.removeCallbacks(restart);
        scanning = true;
        requestFrame();
    }

    public void againSweepCode(long delayMillis) {
        handler.removeCallbacks(restart);
        handler.postDelayed(restart, delayMillis);
    }

    public void stopSweepCode() {
        handler.removeCallbacks(restart);
        scanning = false;
        if (camera != null) camera.setOneShotPreviewCallback(null);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (!scanning) return;
        Camera.Size size = cam.getParameters().getPreviewSize();
        Result result = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
        if (result == null) {
            requestFrame(); // nothing readable in this frame: try the next one
            return;
        }
        scanning = false;
        if (analyzeCallback != null) analyzeCallback.onAnalyzeSuccess(frameBitmap(data, size.width, size.height), result.getText());
    }

    private static Bitmap frameBitmap(byte[] nv21, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /** Decodes the code in the image file at path and reports to callback on this thread. */
    public void discernImageQRCode(String path, CodeUtils.AnalyzeCallback callback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1000);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        Result result = null;
        if (bitmap != null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            result = decode(new RGBLuminanceSource(w, h, pixels));
        }
        if (result == null) {
            callback.onAnalyzeFailed();
        } else {
            callback.onAnalyzeSuccess(bitmap, result.getText());
        }
    }

    private static Result decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException e) {
            return null;
        }
    }
}
