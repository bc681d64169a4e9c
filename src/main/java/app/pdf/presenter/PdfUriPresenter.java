package app.pdf.presenter;

import android.app.Activity;
import android.net.Uri;

import base.BasePresenter;

import contract.PdfUriPresenterContract;
import contract.PdfUriView;

import files.FileUtils;

import java.io.File;

import storage.StorageManager;

public class PdfUriPresenter extends BasePresenter<PdfUriView> implements PdfUriPresenterContract {
    public PdfUriPresenter(Activity context, PdfUriView view) {
        super(context, view);
    }

    @Override
    public void loadFromUri(Uri uri) {
        addDisposable(a9.i_2.<File>c(emitter -> copyPdfFromUri(uri, emitter))
                .w(t9.a_2.b())
                .p(d9.a_2.a())
                .x(new r9.a_2<File>() {
                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.toString());
                        view.showErrorDetail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(File file) {
                        view.showFile(file);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                }));
    }

    private static String lastPathSegment(String name) {
        return name == null ? null : new File(name).getName();
    }

    private void copyPdfFromUri(Uri uri, a9.j_2<File> emitter) throws Exception {
        // The cache directory is resolved outside the try. A failure here escapes the method
        // instead of reaching emitter.onError.
        File cacheDirFile = new File(StorageManager.getInstance().getCachePath(context));
        try {
            // Only the last path segment of the reported name is kept. A null name passes through
            // as null.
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
            // This runs after onNext or onError alike.
            emitter.onComplete();
        }
    }
}
