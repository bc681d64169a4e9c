/*
 * Stand-in for the phone's camera (a device) under Robolectric: a picture taken is the image file
 * held in front of the lens, which the user hands over (AppDriver.answer). Until then the shot
 * waits, as a real camera's does until its sensor has an image.
 */
package device;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {
    private static Camera.PictureCallback shot;
    private static Camera shooting;

    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        shot = jpeg;
        shooting = camera;
    }

    /** True while a picture was asked for and not yet taken. */
    public static boolean waiting() {
        return shot != null;
    }

    /** Takes the picture: the camera delivers the image file's bytes. */
    public static void take(File image) throws IOException {
        Camera.PictureCallback callback = shot;
        shot = null;
        callback.onPictureTaken(Files.readAllBytes(image.toPath()), shooting);
    }
}
