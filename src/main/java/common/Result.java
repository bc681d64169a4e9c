/*
 * Holds either a value or the exception a job failed with. error is another name for failure, and
 * getResult another name for getData.
 */
package common;

/** The outcome of a job: a value, or the exception it failed with. */
public class Result<T> {
    private final T data;
    private final Exception error;

    private Result(T data, Exception error) {
        this.data = data;
        this.error = error;
    }

    public static <T> Result<T> success(T data) {
        return new Result<>(data, null);
    }

    public static <T> Result<T> failure(Exception error) {
        return new Result<>(null, error);
    }

    public static <T> Result<T> error(Exception error) {
        return failure(error);
    }

    /**
     * Only the error is tested, so success(null) is a success and failure(null) also counts as
     * one.
     */
    public boolean isSuccess() {
        return error == null;
    }

    public T getData() {
        return data;
    }

    public T getResult() {
        return data;
    }

    public Exception getError() {
        return error;
    }
}
