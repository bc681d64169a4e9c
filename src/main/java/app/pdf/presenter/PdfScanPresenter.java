/*
 * Collects every readable .pdf file under a local path and passes the list to a FileListCallback.
 * The path is expanded recursively on the io scheduler, and matching files are gathered on the
 * main thread into a list captured by the subscriber. The whole list is handed over once the walk
 * completes. A missing path or any stream error is reported through onNetworkError.
 */
package app.pdf.presenter;

import android.app.Activity;

import app.filelist.FileListCallback;
import app.filelist.FileListPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.ResourceObserver;
import io.reactivex.schedulers.Schedulers;

import base.BasePresenter;

public class PdfScanPresenter extends BasePresenter<FileListCallback> implements FileListPresenter {
    public PdfScanPresenter(Activity activity, FileListCallback view) {
        super(activity, view);
    }

    @Override
    public void scanPdfFiles(String path) {
        // This list is filled only from onNext on the main thread and read in onComplete, so the
        // view receives the full list at once. It is possibly empty when nothing matches.
        List<File> files = new ArrayList<>();
        File file = new File(path);
        if (!file.exists()) {
            view.onNetworkError();
            return;
        }
        addSubscription(Observable.just(file)
                .flatMap(this::listPdfFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        files.add(file);
                    }

                    @Override
                    public void onComplete() {
                        view.setFiles(files);
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.onNetworkError();
                    }
                })
        );
    }

    private static boolean isReadablePdf(File rootFile, File file) throws Exception {
        // Both arguments receive the same File from listPdfFiles. The suffix check is
        // case-sensitive: "a.pdf" passes while "a.PDF" is skipped.
        return rootFile.exists() && rootFile.canRead() && rootFile.getName().endsWith(".pdf");
    }

    // Walks directories recursively and emits only readable .pdf files.
    private Observable<File> listPdfFiles(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null when the directory cannot be listed. This branch then
            // contributes nothing instead of failing the whole scan.
            if (children == null) {
                return Observable.empty();
            }
            return Observable.fromArray(children)
                    .flatMap(this::listPdfFiles);
        }
        return Observable.just(file)
                .filter(f -> isReadablePdf(file, f));
    }
}
