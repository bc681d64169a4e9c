/*
 * Callback pair for asynchronous results: onNext delivers a value, onError reports failure.
 */
package app.ocr;

public interface ResultCallback<T> {
    void onNext(T t);

    void onError(Throwable e);
}
