package scroll;

import com.lorvatix.mobile.pdfreader.CFCAPDFView;

/** The handle shown beside a CFCAPDFView while it scrolls, showing the page number. */
public interface ScrollHandle {
    /** Adds the handle to the view's layout. */
    void setupLayout(CFCAPDFView pdfView);

    /** Moves the handle to position (0..1 of the document). */
    void setScroll(float position);

    /** Shows pageNum (1-based). */
    void setPageNum(int pageNum);

    void hide();

    void show();

    /** Hides the handle after a short delay. */
    void scheduleHide();

    boolean isHandleShown();

    /** Takes the handle out of the view's layout. */
    void remove();
}
