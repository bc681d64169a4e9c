/*
 * Stand-in for the phone's camera (a device) under Robolectric. What the lens sees is a picture the
 * user holds before it (AppDriver.hold, AppDriver.answer), filling the part of the view finder it is
 * held to. A shot delivers it as the lens and sensor do: a JPEG of the picture size, turned by the
 * camera's sensor orientation against the screen's rotation (less the rotation the app asks the
 * camera for), on the looper of the thread that started the preview. A shot asked for before
 * anything is held waits for it, as a real camera's does until its sensor has an image.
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

@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {
    private static Bitmap held;
    private static RectF where;
    private static Runnable pending;
    private static Camera previewing;
    private static int shots;

    @RealObject
    private Camera camera;
    private Looper looper;
    private int displayOrientation;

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
        previewing = camera;
    }

    @Implementation
    @Override
    protected void release() {
        super.release();
        if (previewing == camera) {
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
        Camera.Size size = parameters.getPictureSize();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(getLastOpenedCameraId(), info);
        int screen = 90 * ((WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int turn = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (info.orientation + screen) % 360
                : (info.orientation - screen + 360) % 360;
        String asked = parameters.get("rotation");
        int rotation = asked == null ? 0 : Integer.parseInt(asked);
        // the scene upright, as the screen shows it
        int w = turn % 180 == 0 ? size.width : size.height, h = turn % 180 == 0 ? size.height : size.width;
        Bitmap scene = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scene);
        canvas.drawColor(Color.GRAY);
        canvas.drawBitmap(held, null, new RectF(where.left * w, where.top * h, where.right * w, where.bottom * h),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation - turn);
        Bitmap shot = Bitmap.createBitmap(scene, 0, 0, w, h, matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** A new phone: nothing held, no shot waiting. */
    public static void reset() {
        held = null;
        where = null;
        pending = null;
        previewing = null;
    }
}
