/*
 * Stand-in for the phone's camera (a device) under Robolectric. What the lens sees is a picture the
 * user holds before it (AppDriver.hold, AppDriver.answer), filling the part of the view finder it is
 * held to. A shot delivers it as the lens and sensor do: a JPEG of the picture size, turned by the
 * camera's sensor orientation against the screen's rotation (less the rotation the app asks the
 * camera for), on the looper of the thread that started the preview. A shot asked for before
 * anything is held waits for it, as a real camera's does until its sensor has an image. While the
 * preview runs and a picture is held, the preview callbacks the app set (one-shot, repeating, with
 * buffers) get what the sensor sees, as NV21 frames of the preview size, 30 a second of the
 * looper's clock; when a one-shot frame leaves the app asking for no other (a scanner has read the
 * code), the user takes the picture away.
 */
package device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayDeque;

@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {
    private static Bitmap held;
    private static RectF where;
    private static Runnable pending;
    private static ShadowCameraDevice previewing;
    private static int shots;

    @RealObject
    private Camera camera;
    private Looper looper;
    private int displayOrientation;
    private Camera.PreviewCallback frames;
    private boolean oneShot;
    private boolean withBuffer;
    private final ArrayDeque<byte[]> buffers = new ArrayDeque<>();
    private boolean frameDue;
    private Bitmap framed;
    private byte[] frame;

    /** Turns the preview only; the sensor's own orientation stays what the phone's camera has. */
    @Implementation
    @Override
    protected void setDisplayOrientation(int degrees) {
        displayOrientation = degrees;
    }

    @Override
    public int getDisplayOrientation() {
        return displayOrientation;
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        looper = Looper.myLooper();
        previewing = this;
        nextFrame();
    }

    @Implementation
    @Override
    protected void setPreviewCallback(Camera.PreviewCallback callback) {
        frames(callback, false, false);
    }

    @Implementation
    @Override
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        frames(callback, true, false);
    }

    @Implementation
    @Override
    protected void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
        frames(callback, false, true);
    }

    /** A buffer for the next frame (with setPreviewCallbackWithBuffer, a frame with no buffer queued is dropped). */
    @Implementation
    @Override
    protected void addCallbackBuffer(byte[] buffer) {
        buffers.add(buffer);
        nextFrame();
    }

    private void frames(Camera.PreviewCallback callback, boolean once, boolean buffered) {
        frames = callback;
        oneShot = once;
        withBuffer = buffered;
        nextFrame();
    }

    /** The next frame, a thirtieth of a second on, while there are a preview, a picture before the lens and a callback. */
    private void nextFrame() {
        if (frameDue || looper == null || !isPreviewing() || held == null || frames == null) return;
        frameDue = true;
        new Handler(looper).postDelayed(this::deliverFrame, 33);
    }

    private void deliverFrame() {
        frameDue = false;
        if (!isPreviewing() || held == null || frames == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (framed != held || frame.length != size.width * size.height * 3 / 2) {
            frame = nv21(sensed(camera, size, 0));
            framed = held;
        }
        byte[] data = withBuffer ? buffers.poll() : frame.clone();
        if (data == null || data.length < frame.length) return;
        if (withBuffer) System.arraycopy(frame, 0, data, 0, frame.length);
        Camera.PreviewCallback callback = frames;
        if (oneShot) frames = null;
        callback.onPreviewFrame(data, camera);
        // a scanner that took the frame and asks for no other has read the code: the user lowers the phone
        if (oneShot && frames == null) held = null;
        nextFrame();
    }

    @Implementation
    @Override
    protected void release() {
        super.release();
        if (previewing == this) {
            // the camera closes: the user takes the picture away from the lens
            previewing = null;
            pending = null;
            held = null;
        }
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        takePicture(shutter, raw, null, jpeg);
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        Looper to = looper != null ? looper : Looper.getMainLooper();
        Camera c = camera;
        pending = () -> {
            byte[] data = sensorImage(c);
            shots++;
            new Handler(to).post(() -> jpeg.onPictureTaken(data, c));
        };
        if (held != null) deliver();
    }

    /** True while a camera's preview runs (the app's camera screen is open). */
    public static boolean previewing() {
        return previewing != null;
    }

    /** True while a picture was asked for and nothing is held before the lens yet. */
    public static boolean waiting() {
        return pending != null;
    }

    /** How many pictures the cameras have delivered. */
    public static int shots() {
        return shots;
    }

    /**
     * The user holds a picture before the lens, filling the part of the view finder given as
     * fractions (left, top, right, bottom) of what the preview shows upright; a waiting shot takes it.
     */
    public static void hold(File picture, RectF part) {
        held = BitmapFactory.decodeFile(picture.getPath());
        if (held == null) throw new IllegalArgumentException("not an image: " + picture);
        where = part;
        if (previewing != null) previewing.nextFrame();
        if (pending != null) deliver();
    }

    private static void deliver() {
        Runnable shot = pending;
        pending = null;
        shot.run();
    }

    /** The held picture as the sensor records it, in JPEG. */
    private static byte[] sensorImage(Camera c) {
        Camera.Parameters parameters = c.getParameters();
        String asked = parameters.get("rotation");
        Bitmap shot = sensed(c, parameters.getPictureSize(), asked == null ? 0 : Integer.parseInt(asked));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /**
     * The held picture as the sensor sees it at that size: the scene upright as the screen shows it,
     * turned by the sensor's orientation against the screen's rotation, less the rotation given.
     */
    private static Bitmap sensed(Camera c, Camera.Size size, int rotation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(getLastOpenedCameraId(), info);
        int screen = 90 * ((WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int turn = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (info.orientation + screen) % 360
                : (info.orientation - screen + 360) % 360;
        // the scene upright, as the screen shows it
        int w = turn % 180 == 0 ? size.width : size.height, h = turn % 180 == 0 ? size.height : size.width;
        Bitmap scene = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scene);
        // a flat picture keeps its proportions: as large as the part it is held to allows, centred
        // there, with more of its background (the colour of its corner) around it
        canvas.drawColor(held.getPixel(0, 0) | Color.BLACK);
        RectF part = new RectF(where.left * w, where.top * h, where.right * w, where.bottom * h);
        float scale = Math.min(part.width() / held.getWidth(), part.height() / held.getHeight());
        float pw = held.getWidth() * scale, ph = held.getHeight() * scale;
        canvas.drawBitmap(held, null, new RectF(part.centerX() - pw / 2, part.centerY() - ph / 2, part.centerX() + pw / 2, part.centerY() + ph / 2),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation - turn);
        return Bitmap.createBitmap(scene, 0, 0, w, h, matrix, true);
    }

    /** A picture as a preview frame in NV21: a full-size luma plane, then V and U interleaved for each 2x2 block. */
    private static byte[] nv21(Bitmap picture) {
        int w = picture.getWidth(), h = picture.getHeight();
        int[] argb = new int[w * h];
        picture.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] yuv = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x], r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                yuv[y * w + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int at = w * h + (y / 2) * w + x;
                    yuv[at] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    yuv[at + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return yuv;
    }

    /** A new phone: nothing held, no shot waiting. */
    public static void reset() {
        held = null;
        where = null;
        pending = null;
        previewing = null;
    }
}
