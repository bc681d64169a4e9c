/*
 * Checked exception that carries a message and an integer error code set at construction.
 */
package com.lorvatix.mobile.pdfreader.exception;

@SuppressWarnings("unused")
public class CFCAPDFException extends Exception {

    private final int errorCode;

    public CFCAPDFException(String message, int code) {
        super(message);
        this.errorCode = code;
    }
}
