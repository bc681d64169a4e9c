package app.filelist;

/**
 * What a file list page asks of its presenter.
 */
public interface FileListPresenter {
    void scanPdfFiles(String path);
}
