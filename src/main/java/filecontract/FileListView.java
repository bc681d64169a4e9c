package filecontract;

import java.io.File;

import base.BaseView;

/**
 * Answer of PdfUriPresenter to the file tabs screen: the imported file, ready to open.
 */
public interface FileListView extends BaseView {
    void onFileSelected(File file);
}
