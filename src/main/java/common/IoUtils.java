package common;

import android.content.Context;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/** File helpers of the page cache. */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do: the stream is being given up
            }
        }
    }

    /** The named folder in the app's cache, on external storage when it is mounted. */
    public static File getDiskCacheDir(Context context, String name) {
        File cache = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(cache, name);
    }

    public static long getUsableSpace(File dir) {
        return dir.getUsableSpace();
    }
}
