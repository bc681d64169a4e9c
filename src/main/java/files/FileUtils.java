package files;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers of the PDF presenters: names for picked documents, the ".pdf" copies they keep in the
 * cache directory, and the copying itself.
 */
public class FileUtils {

    /** The last path segment of the uri without a ".pdf" ending, or null when the uri has no path. */
    public static String getFileName(Uri uri) {
        String name = uri.getLastPathSegment();
        if (name != null && name.toLowerCase().endsWith(".pdf")) {
            name = name.substring(0, name.length() - 4);
        }
        return name;
    }

    /** Creates (empty, if absent) the file {@code dir/name.pdf}, making the directory when needed. */
    public static File createCacheFile(String dir, String name) throws IOException {
        File file = new File(dir, name + ".pdf");
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        file.createNewFile();
        return file;
    }

    public static void copyUri(Context context, Uri uri, File dest) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        copy(in, dest);
    }

    public static void copyFile(File src, File dest) throws IOException {
        copy(new FileInputStream(src), dest);
    }

    /** Lower-case hex MD5 of the file's content. */
    public static String getFileMd5(File file) throws IOException {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md5.update(buf, 0, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md5.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static void copy(InputStream input, File dest) throws IOException {
        try (InputStream in = input; OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
