package app.pdf.presenter;

import a9.i_2;

import android.app.Activity;

import contract.FileListCallback;
import contract.FileListItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import r9.b_2;

import mvp.BasePresenter;

public class PdfScanPresenter extends BasePresenter<FileListCallback> implements FileListItem {
    public PdfScanPresenter(Activity activity, FileListCallback view) {
        super(activity, view);
    }

    @Override
    public void scanPdfFiles(String path) {
        // Results gather here and go to the view once, in onComplete.
        List<File> files = new ArrayList<>();
        File file = new File(path);
        // A missing path reports an error without starting a scan.
        if (!file.exists()) {
            view.showError();
            return;
        }
        addSubscription(i_2.o(file)
                .i(this::listPdfFiles)
                .w(t9.a_2.b())
                .p(d9.a_2.a())
                .x(new b_2<File>() {
                    @Override
                    public void onNext(File file) {
                        files.add(file);
                    }

                    @Override
                    public void onComplete() {
                        view.showPdfFiles(files);
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                })
        );
    }

    /**
     * Returns true only for an existing, readable file whose name ends in lowercase ".pdf". A name
     * such as "a.PDF" does not match.
     */
    private static boolean isReadablePdf(File rootFile, File file) throws Exception {
        return rootFile.exists() && rootFile.canRead() && rootFile.getName().endsWith(".pdf");
    }

    // Walks directories recursively and emits only readable .pdf files.
    private i_2<File> listPdfFiles(File file) {
        // Directories are expanded entry by entry, recursing into subdirectories.
        if (file.isDirectory()) {
            return i_2.m(file.listFiles())
                    .i(this::listPdfFiles);
        }
        return i_2.o(file)
                .h(f -> isReadablePdf(file, f));
    }
}
