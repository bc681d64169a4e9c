package common;

/** A job that can be stopped before it finishes. */
public interface Cancelable {
    void cancel();
}
