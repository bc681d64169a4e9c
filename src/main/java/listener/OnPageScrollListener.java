package listener;

/** Told as the PDF view scrolls; positionOffset runs 0..1 over the document. */
public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset, boolean atEnd);
}
