/*
 * Runs three background jobs for a folder screen: it lists PDF files under the public Downloads
 * directory, copies the content behind a Uri into the app cache, and copies chosen files into the
 * cache under their MD5 names. Each public method wraps a private worker in Observable.create,
 * runs it on the io scheduler, delivers results on the main thread and registers the Disposable
 * through addSubscription. Each worker emits one value or one error and then calls onComplete in a
 * finally block. On failure RxJava's emitter drops that later onComplete, so the observer's
 * onComplete hooks run only after success.
 */
package app.pdf.presenter;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;

import base.BasePresenter;

import contract.FolderPresenter;
import contract.FolderView;

import files.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import model.FileItem;

import storage.StorageManager;

public class PdfFilePresenter extends BasePresenter<FolderView> implements FolderPresenter {

    public PdfFilePresenter(Activity context, FolderView view) {
        super(context, view);
    }

    @Override
    public void loadPdfList() {
        // The scanned list goes to showFiles; onComplete is empty here, so this path never calls
        // hideLoading.
        addSubscription(Observable.<List<FileItem>>create(this::scanPdfFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<FileItem>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Every error path reports twice: the full toString to showError and the
                        // bare message with status code 0 to onStatus.
                        view.showError(e.toString());
                        view.onStatus(0, e.getMessage());
                    }

                    @Override
                    public void onNext(List<FileItem> pdfFileList) {
                        view.showFiles(pdfFileList);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void loadFromUri(Uri uri) {
        addSubscription(Observable.<File>create(emitter -> copyUriToCache(uri, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<File>() {
                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.toString());
                        view.onStatus(0, e.getMessage());
                    }

                    @Override
                    public void onNext(File file) {
                        // Receives the cached copy, not the original Uri; on error hideLoading is
                        // not reached because onComplete is skipped.
                        view.onSaveComplete(file);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void saveFiles(List<FileItem> pdfFileList) {
        // The emitted String carries no data and only signals that every file was copied.
        addSubscription(Observable.<String>create(emitter -> copyFilesToCache(pdfFileList, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.toString());
                        view.onStatus(0, e.getMessage());
                    }

                    @Override
                    public void onNext(String string) {
                        view.onImportSuccess();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                }));
    }

    private void scanPdfFiles(ObservableEmitter<List<FileItem>> emitter) throws Exception {
        try {
            List<FileItem> pdfFiles = new ArrayList<>();
            // Only the public Downloads tree is scanned, not the whole external storage.
            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            // The third argument makes the listing recursive, so PDFs in subfolders are found too;
            // the suffix test is case-sensitive, so "A.PDF" is skipped.
            List<File> fileList = com.blankj.utilcode.util.FileUtils.listFilesInDirWithFilter(dir, pathname -> pathname.isFile() && pathname.getName().endsWith(".pdf"), true);
            for (File file : fileList) {
                if (file.getName().endsWith(".pdf")) {
                    String parentPath = file.getParent();
                    // Show folders below the external storage root as relative paths
                    if (parentPath.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                        // Every occurrence of the storage root is replaced, e.g.
                        // "/storage/emulated/0/Download/docs" becomes "../Download/docs".
                        parentPath = parentPath.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "..");
                    }
                    pdfFiles.add(new FileItem(file.getName(), parentPath, file.getAbsolutePath()));
                }
            }
            emitter.onNext(pdfFiles);
        } catch (Exception e) {
            // The original exception is discarded and the view only sees this fixed message.
            emitter.onError(new Throwable("获取文件列表失败"));
        } finally {
            emitter.onComplete();
        }
    }

    private void copyUriToCache(Uri uri, ObservableEmitter<File> emitter) throws Exception {
        File cacheDirFile = new File(StorageManager.getInstance().getCachePath(context));
        try {
            // Strips any directory part from the name the Uri reports, so the cache file cannot
            // land in a subfolder.
            String fileName = lastPathSegment(FileUtils.getFileName(uri));
            File cacheFile = FileUtils.createCacheFile(cacheDirFile.getAbsolutePath(), fileName);
            FileUtils.copyUri(context, uri, cacheFile);
            emitter.onNext(cacheFile);
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            emitter.onComplete();
        }
    }

    /**
     * Null stays null; "a/b/report.pdf" yields "report.pdf".
     */
    private static String lastPathSegment(String name) {
        return name == null ? null : new File(name).getName();
    }

    private void copyFilesToCache(List<FileItem> pdfFileList, ObservableEmitter<String> emitter) throws Exception {
        File cacheDirFile = new File(StorageManager.getInstance().getCachePath(context));
        try {
            for (FileItem pdfFile : pdfFileList) {
                File originFile = new File(pdfFile.getPath());
                // Naming by content hash means two identical files map to the same cache name.
                String fileName = FileUtils.getFileMd5(originFile);
                File copyTo = FileUtils.createCacheFile(cacheDirFile.getAbsolutePath(), fileName);
                FileUtils.copyFile(originFile, copyTo);
            }

            // Reached only after the whole loop; one failed copy stops the remaining files and
            // sends onError instead.
            emitter.onNext("");
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            emitter.onComplete();
        }
    }
}
