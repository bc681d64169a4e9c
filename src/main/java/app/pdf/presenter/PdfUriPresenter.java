/*
 * Copies the document behind a Uri into the app cache on the io scheduler, reusing an earlier copy
 * when one exists, and hands the resulting File to view.onFileSelected on the main thread.
 * Failures go to showError and to onStatus with code 0; hideLoading runs only through onComplete,
 * which the emitter skips after an error.
 */
package app.pdf.presenter;

import android.app.Activity;
import android.net.Uri;

import base.BasePresenter;

import contract.PdfUriPresenterContract;

import filecontract.FileListView;

import files.FileUtils;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import storage.StorageManager;

public class PdfUriPresenter extends BasePresenter<FileListView> implements PdfUriPresenterContract {
    public PdfUriPresenter(Activity context, FileListView view) {
        super(context, view);
    }

    @Override
    public void loadFromUri(Uri uri) {
        addSubscription(Observable.<File>create(emitter -> copyPdfFromUri(uri, emitter))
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
                        // The view gets a local cache File, so it can read it without keeping Uri
                        // permissions.
                        view.onFileSelected(file);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Returns null for a null name and otherwise drops directory parts, e.g. "dir/x.pdf" becomes
     * "x.pdf".
     */
    private static String lastPathSegment(String name) {
        return name == null ? null : new File(name).getName();
    }

    private void copyPdfFromUri(Uri uri, ObservableEmitter<File> emitter) throws Exception {
        File cacheDirFile = new File(StorageManager.getInstance().getCachePath(context));
        try {
            String fileName = lastPathSegment(FileUtils.getFileName(uri));
            // Reuse a copy that is already in the cache
            File cacheFile = new File(cacheDirFile.getAbsolutePath() + File.separator + fileName + ".pdf");
            if (cacheFile.exists()) {
                emitter.onNext(cacheFile);
            } else {
                cacheFile = FileUtils.createCacheFile(cacheDirFile.getAbsolutePath(), fileName);
                FileUtils.copyUri(context, uri, cacheFile);
                emitter.onNext(cacheFile);
            }
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            // After onError this call is ignored, because RxJava terminates the emitter at the
            // first terminal event.
            emitter.onComplete();
        }
    }
}
