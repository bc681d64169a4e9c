package contract;

import android.net.Uri;

import java.util.List;

import model.FileItem;

/**
 * What the PDF folder screen asks of its presenter.
 */
public interface FolderPresenter {
    void loadPdfList();

    void loadFromUri(Uri uri);

    void saveFiles(List<FileItem> files);
}
