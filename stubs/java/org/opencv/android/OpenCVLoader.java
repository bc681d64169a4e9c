// Stand-in for OpenCV's Android loader: the app runs on the JVM here, so the native library comes
// from the OpenCV Java package on the class path (org.openpnp:opencv), which bundles it for this machine.
package org.opencv.android;

public class OpenCVLoader {

    private static Boolean loaded;

    public static synchronized boolean initDebug() {
        if (loaded == null) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (Throwable e) {
                loaded = false;
            }
        }
        return loaded;
    }
}
