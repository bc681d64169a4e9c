/*
 * Writes bitmaps to files, decodes them from bytes or streams, scales them, and formats file size
 * and modification time for display. Saving follows two patterns. saveJpeg and saveToPictures
 * record the written file in static fields, and getLastSavedPath returns one of them according to
 * AppConfig.savedToPictures. savePngBytes and savePngStream instead return the path directly, or
 * "" on failure. File names are the current time in milliseconds, so two saves into one folder
 * within the same millisecond target the same name. The static fields are shared across the whole
 * process.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import config.AppConfig;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtils {
    /**
     * Resolved once when the class loads; getBaseDir builds its folder path on it.
     */
    private static final File storageDir = Environment.getExternalStorageDirectory();
    /**
     * An empty string means the base folder has not been computed yet; getBaseDir fills it on
     * first use.
     */
    private static String baseDir = "";
    private static String lastSavedPath;
    private static String lastPicturePath;
    private static String imageDirName = "signImage";

    public static Bitmap decodeBytes(byte[] sourceBytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        InputStream inputStream = new ByteArrayInputStream(sourceBytes);
        // decodeStream returns null when the bytes are not a decodable image, and that null is
        // what the caller receives.
        Bitmap tempBitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(inputStream, null, options)).get();
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempBitmap;
    }

    public static String formatFileSize(File file) {
        Long filesize = file.length();
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        // The thresholds are powers of 1024. For example, 1536 bytes is not below 1024 but is
        // below 1048576, so it becomes 1536 / 1024 = 1.5, formatted as "1.50KB". 512 bytes gives
        // "512.00B".
        if (filesize == 0L) {
            return "0B";
        } else if (filesize < 1024) {
            fileSizeString = df.format((double) filesize) + "B";
        } else if (filesize < 1048576) {
            fileSizeString = df.format((double) filesize / 1024) + "KB";
        } else if (filesize < 1073741824) {
            fileSizeString = df.format((double) filesize / 1048576) + "MB";
        } else
            fileSizeString = df.format((double) filesize / 1073741824) + "GB";
        return fileSizeString;
    }

    public static String formatModifiedTime(File file) {
        Long modifiedTime = file.lastModified();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(modifiedTime));
    }

    public static String getLastSavedPath() {
        // The path returned follows the configured save method: with savedToPictures true it is
        // the file saveToPictures wrote, otherwise the file saveJpeg wrote; either may be null if
        // that save failed or never ran.
        if (AppConfig.savedToPictures)
            return lastPicturePath;
        return lastSavedPath;
    }

    public static String getStorageRoot(Context context){
        String sdStatus = Environment.getExternalStorageState();
        File sdDir;
        // Mounted external storage uses the app-specific external folder on Android Q and later,
        // and the shared storage root before Q; when storage is not mounted, the system root
        // directory is returned.
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                sdDir = context.getExternalFilesDir(null);
            else sdDir = Environment.getExternalStorageDirectory();
        } else
            sdDir = Environment.getRootDirectory();
        return sdDir.toString();
    }

    public static String getImageDir(Context context) {
        String root = String.valueOf(context.getExternalFilesDir(null));
        // Images are kept per user: the folder is image/ followed by the stored user id, under the
        // app's external files folder.
        String imageDir = root + File.separator + "image" + File.separator + PrefsUtil.getString(context, "sp_user_id");
        File dir = new File(imageDir);
        // mkdirs also creates missing parents; its result is not checked, so a failed creation
        // only surfaces when a file is written there.
        if (!dir.exists())
            dir.mkdirs();
        return imageDir;
    }

    private static String getBaseDir() {
        // The path is computed once; later calls return the cached value without checking that the
        // folder still exists.
        if (baseDir.equals("")) {
            baseDir = storageDir.getAbsolutePath() + "/gxj";
            File path = new File(baseDir);
            // mkdir creates only the final gxj level, so the storage root must already exist.
            if (!path.exists())
                path.mkdir();
        }
        return baseDir;
    }

    /**
     * 保存为jpg格式。
     */
    public static void saveJpeg(Bitmap bitmap) {
        // Cleared first so that a failed save leaves null rather than the previous file's path.
        lastSavedPath = null;
        String path = getBaseDir() + "/" + System.currentTimeMillis() + ".jpg";

        FileOutputStream fileOutStream = null;
        try {
            fileOutStream = new FileOutputStream(path);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutStream);
            // Quality 100 is the highest JPEG setting; the path is recorded only if compress
            // reports success.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            if (ok)
                lastSavedPath = path;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The underlying stream is closed here even if an exception was thrown before
            // bos.close ran.
            if (fileOutStream != null) {
                try {
                    fileOutStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存为PNG格式
     */
    public static String savePngBytes(Context context, Bitmap bitmap) {
        try {
            long fileName = System.currentTimeMillis();
            String fullPath = BitmapUtils.getImageDir(context) + File.separator + fileName + ".png";
            File file = new File(fullPath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect; the whole image is encoded
            // in memory before the file is opened.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            byte[] datas = out.toByteArray();
            out.close();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(datas);
            } finally {
                fos.close();
            }
            return fullPath;
        } catch (Exception e) {
            // Any failure, whether during directory creation, encoding or writing, returns ""
            // instead of a path.
            return "";
        }
    }

    public static void saveToPictures(Context context, Bitmap bitmap) {
        long fileName = System.currentTimeMillis();
        // Reset first so that any failure leaves null.
        lastPicturePath = null;
        try {
            File pictureDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            //创建文件夹目录
            File dir = new File(pictureDir + "/" + imageDirName);
            String picturePath = dir + "/" + fileName + ".jpg";
            // Both branches write the same quality-90 JPEG. The else branch first creates the
            // signImage folder and writes nothing if mkdir fails; mkdir creates only that one
            // level, so the pictures folder must already exist.
            if (dir.exists()) {
                File file = new File(picturePath);
                FileOutputStream out = new FileOutputStream(file);
                boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                if (ok)
                    lastPicturePath = picturePath;
            } else {
                if (dir.mkdir()) {
                    File file = new File(picturePath);
                    FileOutputStream out = new FileOutputStream(file);
                    boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                    if (ok)
                        lastPicturePath = picturePath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String savePngStream(Context context, Bitmap bitmap) {
        try {
            long fileName = System.currentTimeMillis();
            String fullPath = BitmapUtils.getImageDir(context) + File.separator + fileName + ".png";
            File file = new File(fullPath);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Encodes straight into the file, unlike savePngBytes, which buffers the whole PNG
                // in memory first.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            return fullPath;
        } catch (Exception e) {
            return "";
        }
    }

    public static Bitmap readBitmap(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }

    public static int getByteCount(Bitmap bitmap) {
        // Returns the allocation size, which can be larger than the bytes the current pixels use
        // when a bitmap's memory has been reused.
        return bitmap.getAllocationByteCount();
    }

    /** The image scaled to width x height, as PNG bytes (a seal keeps its transparency). */
    public static byte[] scaleImage(byte[] imageBytes, int width, int height) {
        // filter true applies smoothing while scaling; the bytes are decoded through decodeBytes,
        // so undecodable input gives a null source bitmap.
        Bitmap scaled = Bitmap.createScaledBitmap(decodeBytes(imageBytes), width, height, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
