package common;

/** Receives the outcome of an asynchronous job. */
public interface Callback<T> {
    void onResult(T result);

    void onError(Exception e);
}
