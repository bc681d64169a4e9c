package listener;

/** Told when the PDF view fails to load or render a document. */
public interface OnErrorListener {
    void onError(Throwable t);
}
