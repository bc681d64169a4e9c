/*
 * Settings for the two-level page cache; the disk directory is resolved from the context and name
 * when the config is built.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;

import core.IoUtils;

import java.io.File;

public class CacheConfig {

    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    /**
     * The memory cache's sizeOf counts pages in kilobytes, so 5 * 1024 allows about 5 MB of pages.
     */
    public int memoryCacheSize = 5 * 1024;

    public int diskCacheSize = 30 * 1024 * 1024;//30 M

    public Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;

    public int compressQuality = 70;

    public boolean memoryCacheEnabled = false;

    public boolean diskCacheEnabled = true;

    public File diskCacheDir;

    public CacheConfig(Context context, String name) {
        super();
        this.diskCacheDir = IoUtils.getDiskCacheDir(context, name);
    }
}
