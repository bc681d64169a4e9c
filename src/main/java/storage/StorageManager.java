package storage;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps documents: one root holding the imported (unsigned) files and the signed
 * ones, each in its own folder.
 */
public class StorageManager {
    private static final StorageManager INSTANCE = new StorageManager();

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    private static String dir(File file) {
        file.mkdirs();
        return file.getAbsolutePath();
    }

    private File root(Context context) {
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), "documents");
    }

    /** Every document. */
    public String getPrimaryPath(Context context) {
        return dir(root(context));
    }

    /** Signed documents. */
    public String getSecondPath(Context context) {
        return getStorageDir(context);
    }

    /** Imported, not yet signed documents. */
    public String getThirdPath(Context context) {
        return getCachePath(context);
    }

    public String getCachePath(Context context) {
        return dir(new File(root(context), "unsigned"));
    }

    public String getStorageDir(Context context) {
        return dir(new File(root(context), "signed"));
    }

    public String getSavePath(Context context) {
        return getStorageDir(context);
    }
}
