/*
 * What the PDF detail screen offers its presenter: the signing PDF view, a way to defer work until
 * the document is loaded, a progress indicator, the list of verification results, and notices of a
 * saved file, a page change and a tap on a page.
 */
package contract;

import android.view.MotionEvent;

import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;
import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;

import java.util.ArrayList;

import base.BaseView;

/**
 * Answers of the file detail presenter to the PDF detail screen.
 */
public interface FileDetailView extends BaseView {
    CFCAPDFViewWithSign getPdfView();

    void runWhenLoaded(Runnable block);

    void showProgress(boolean show);

    void showVerifyResults(ArrayList<VerifySignatureResult> results);

    void onFileSaved(String file, boolean leaveDirectlyAfterSaved);

    void onPageSelected(int page);

    void onDocumentTap(MotionEvent e, int page);
}
