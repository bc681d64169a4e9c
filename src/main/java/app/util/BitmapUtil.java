/*
 * Bitmap helpers: JPEG compression down to a size limit, view capture, decoding from Base64 and
 * from files, rotation, scaling, sample-size calculation and string Base64 encoding. The methods
 * stand alone, except that loadRotatedBase64 chains a file decode, rotate and the OCR client's
 * encodeBitmap. rotate recycles its input when it makes a new bitmap, so callers must use only the
 * returned one.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Base64;
import android.view.View;

import app.ocr.IdCardOcrClient;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

public class BitmapUtil {
    public static Bitmap compressToLimit(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;
        // Size is checked in whole kilobytes by integer division, so up to 1,000 KB plus 1,023
        // bytes still passes. The first pass repeats quality 100, and each later pass drops by 10:
        // an image that is too large is tried at 100, then 90, then 80, until it fits.
        while (baos.toByteArray().length / 1024 > 1000) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        // Decodes the final JPEG bytes, so the result is a new, lossy copy and not the input
        // bitmap.
        return BitmapFactory.decodeStream(bais, null, null);
    }

    public static Bitmap captureView(View view) {
        // The view must already be laid out, because createBitmap throws for a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Returns null when the Base64 or the image data can't be decoded. The stream is closed on
     * success, on an Exception, and on any other Throwable, which is then rethrown.
     */
    public static Bitmap decodeBase64Bitmap(String base64) {
        Bitmap result = null;
        InputStream is = null;
        try {
            try {
                byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                is = new ByteArrayInputStream(bytes);
                // The soft reference is read back at once, so the returned bitmap is held strongly
                // by the caller.
                SoftReference<Bitmap> softRef = new SoftReference<>(BitmapFactory.decodeStream(is, null, options));
                result = softRef.get();
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            }
            return result;
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    public static String loadRotatedBase64(String filePath) {
        Bitmap bitmap = null;
        try {
            // If the file is missing or unreadable, bitmap stays null, rotate returns null, and
            // that null is passed to encodeBitmap.
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filePath));
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        Bitmap rotated = rotate(bitmap, 90.0f);
        return IdCardOcrClient.getInstance().encodeBitmap(rotated);
    }

    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        // The source is recycled only when createBitmap returned a different object; otherwise
        // recycling would also destroy the result.
        if (newBitmap.equals(bitmap)) {
            return newBitmap;
        }
        bitmap.recycle();
        return newBitmap;
    }

    public static Bitmap scale(Bitmap source, int width, int height) {
        // Filtering set to true gives smoother results when resizing.
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    /** Largest power of two that keeps both sides at or above the requested size. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Example: a 3000x4000 image with a request of 700x1000 goes from 1 to 2 (1500x2000), then
        // to 4 (750x1000), and stops because 375x500 is too small, giving 4. outWidth and
        // outHeight must already be filled in, for instance by a bounds-only decode.
        int sampleSize = 1;
        while (options.outHeight / (sampleSize * 2) >= reqHeight && options.outWidth / (sampleSize * 2) >= reqWidth) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public static String encode(String text) {
        // UTF-8 with NO_WRAP gives a single-line result that does not depend on the device
        // charset, unlike Base64Util.encodeBase64.
        return Base64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
