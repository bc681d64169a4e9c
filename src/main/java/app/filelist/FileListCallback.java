package app.filelist;

import java.io.File;
import java.util.List;

import base.BaseView;

/**
 * Answer of PdfScanPresenter to a file list page: the PDF files found.
 */
public interface FileListCallback extends BaseView {
    void setFiles(List<File> files);
}
