/*
 * Shares a local file through the system chooser and guesses its MIME type from media metadata. On
 * API 24 and later the file goes out as a FileProvider content URI with read permission granted;
 * older versions get a plain file URI. Nothing happens when the path does not exist.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileShareUtil {
    public static String getMimeType(String filePath) {
        String mimeType = "text/plain";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        if (filePath != null) {
            try {
                retriever.setDataSource(filePath);
                // Key 12 is METADATA_KEY_MIMETYPE. setDataSource throws for files it can't read as
                // media, and the catch then keeps "text/plain".
                mimeType = retriever.extractMetadata(12);
            } catch (RuntimeException runtimeException) {
                // not a media file: keep the default type
            }
        }
        return mimeType;
    }

    public static void shareFile(Context ctx, String path) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        File shareFile = new File(path);
        if (shareFile.exists()) {
            shareIntent.setType(getMimeType(path));
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority must match a FileProvider declared by the app, or getUriForFile
                // throws IllegalArgumentException.
                uri = FileProvider.getUriForFile(ctx, "com.garsator.expertsign.fileProvider", shareFile);
                shareIntent.putExtra("android.intent.extra.STREAM", uri);
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app open the
                // content URI.
                shareIntent.addFlags(1);
            } else {
                // Before API 24, a file URI can be handed to other apps directly.
                Uri uri2 = Uri.parse("file://" + path);
                shareIntent.putExtra("android.intent.extra.STREAM", uri2);
            }
            shareIntent.putExtra("android.intent.extra.SUBJECT", "");
            shareIntent.putExtra("android.intent.extra.TEXT", "");
            ctx.startActivity(Intent.createChooser(shareIntent, "Share File"));
        }
    }
}
