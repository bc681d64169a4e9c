// Stand-in for android-zxingLibrary's CodeUtils: the callback that receives a scan or image-decode result.
package org.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;

public class CodeUtils {
    private CodeUtils() {
    }

    public interface AnalyzeCallback {
        /** mBitmap is the image the code was read from, result the code's text. */
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
