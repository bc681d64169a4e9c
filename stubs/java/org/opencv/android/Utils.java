// Stand-in for OpenCV's Android Bitmap <-> Mat helpers (org.opencv.android.Utils), which live in the
// Android build's native library: here the pixels are copied with android.graphics and Mat.put/get.
package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    /** Fills mat with the bitmap's pixels as 8-bit RGBA (CV_8UC4), as OpenCV's Android helper does. */
    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        OpenCVLoader.initDebug();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] data = new byte[w * h * 4];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            data[i * 4] = (byte) Color.red(c);
            data[i * 4 + 1] = (byte) Color.green(c);
            data[i * 4 + 2] = (byte) Color.blue(c);
            data[i * 4 + 3] = (byte) Color.alpha(c);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }

    /** Writes an 8-bit gray, RGB or RGBA mat into the bitmap, which has the mat's size. */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        int w = mat.cols(), h = mat.rows(), ch = mat.channels();
        byte[] data = new byte[w * h * ch];
        mat.get(0, 0, data);
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int r = data[i * ch] & 0xFF;
            int g = ch >= 3 ? data[i * ch + 1] & 0xFF : r;
            int b = ch >= 3 ? data[i * ch + 2] & 0xFF : r;
            int a = ch == 4 ? data[i * ch + 3] & 0xFF : 0xFF;
            pixels[i] = Color.argb(a, r, g, b);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
