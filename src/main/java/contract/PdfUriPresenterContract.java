package contract;

import android.net.Uri;

/**
 * Imports a PDF handed to the app as a content Uri.
 */
public interface PdfUriPresenterContract {
    void loadFromUri(Uri uri);
}
