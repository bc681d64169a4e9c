package core;

import android.content.Context;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/** Stream and cache-directory helpers of the page cache. */
public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The external cache dir when storage is mounted, else the internal one, plus name. */
    public static File getDiskCacheDir(Context context, String name) {
        File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? context.getExternalCacheDir() : null;
        return new File(external != null ? external : context.getCacheDir(), name);
    }

    public static long getUsableSpace(File path) {
        return path.getUsableSpace();
    }
}
