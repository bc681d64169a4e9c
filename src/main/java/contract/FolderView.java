package contract;

import java.io.File;
import java.util.List;

import base.BaseView;

import model.FileItem;

/**
 * Answers of PdfFilePresenter to the PDF folder screen.
 */
public interface FolderView extends BaseView {
    void showFiles(List<FileItem> list);

    void onSaveComplete(File file);

    void onImportSuccess();
}
