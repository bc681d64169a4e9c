/*
 * Holds a native call's result code together with its value, and turns any non-zero code into a
 * CFCAPDFException when the object is built. getValue either returns the value or throws that
 * stored exception, logging the outcome either way.
 */
package com.lorvatix.mobile.pdfreader.core;

import androidx.annotation.Keep;

import com.lorvatix.mobile.pdfreader.exception.CFCAPDFException;

import app.log.LogUtil;

public class JniResult<T> {
    public static final Class<?> TAG = JniResult.class;

    private final int code;

    private final T value;

    private final CFCAPDFException exception;

    /**
     * The annotation keeps this constructor from being removed or renamed when the code is shrunk.
     */
    @Keep
    public JniResult(int code, T value, String description) {
        this.code = code;
        this.value = value;
        this.exception = createException(code, description);
    }

    private static String buildMessage(int code, String description) {
        String codeStr;
        String descriptionStr;
        if (code == 0) {
            codeStr = Integer.toString(code);
            descriptionStr = "Success";
        } else {
            descriptionStr = describeError(description);
            // Non-zero codes appear in lower-case hex. Example: code 26 with a null description
            // gives "Unknown error(0x1a)", and -1 gives "0xffffffff".
            codeStr = "0x" + Integer.toHexString(code);
        }

        return descriptionStr + '(' + codeStr + ')';
    }

    private static CFCAPDFException createException(int code, String description) {
        if (code == 0) {
            // Success carries no exception, so the exception field is null exactly when isSuccess
            // is true.
            return null;
        }
        return new CFCAPDFException(buildMessage(code, description), code);
    }

    private static String describeError(String description) {
        return description != null ? description : "Unknown error";
    }

    public T getValue() throws CFCAPDFException {
        if (!isSuccess()) {
            LogUtil.error(TAG, "Operation failed: " + exception.getLocalizedMessage());
            // The same exception instance is thrown on every failed call.
            throw exception;
        }

        LogUtil.verbose(TAG, "Operation OK");
        return value;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
