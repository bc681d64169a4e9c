package listener;

/** Told when the PDF view has loaded a document, with its page count. */
public interface OnLoadCompleteListener {
    void onLoadComplete(int nbPages);
}
