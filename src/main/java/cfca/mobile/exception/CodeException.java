/*
 * Checked exception that carries a numeric error code alongside its message text.
 */
package cfca.mobile.exception;

public class CodeException extends Exception {

    private long code;

    public CodeException(long code, String msg) {
        super(msg);
        this.code = code;
    }

    public long getCode() {
        return code;
    }
}
