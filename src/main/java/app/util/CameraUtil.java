package app.util;

import android.hardware.Camera;

import java.util.List;

public class CameraUtil {
    // Returns the widest size with a 16:9 aspect ratio, or null if there is none.
    public static Camera.Size find16x9Size(List<Camera.Size> sizes) {
        Camera.Size found = null;
        for (Camera.Size size : sizes) {
            float ratio = (float) size.width / size.height;
            if (ratio == 1.7777778f) {
                if (found == null || size.width > found.width) {
                    found = size;
                }
            }
        }
        return found;
    }

    public static Camera openCamera() {
        try {
            return Camera.open();
        } catch (Exception e) {
            return null;
        }
    }
}
