// Stand-in for the crypto SDK's JniResult (the result holder its native layer returns to SCAP).
package cfca.mobile.scap;

class JniResult<T> {
    private final int errorCode;
    private final T result;

    JniResult(int errorCode, T result) {
        this.errorCode = errorCode;
        this.result = result;
    }

    int getErrorCode() {
        return errorCode;
    }

    T getResult() {
        return result;
    }
}
