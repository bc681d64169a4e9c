package listener;

/** Told when the PDF view's current page changes. */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
