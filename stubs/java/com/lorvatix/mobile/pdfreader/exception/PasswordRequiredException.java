// Stand-in for the PDF-signing SDK's PasswordRequiredException: the document is encrypted and no
// (or a wrong) password was given.
package com.lorvatix.mobile.pdfreader.exception;

public class PasswordRequiredException extends CFCAPDFException {
    public PasswordRequiredException(String message) {
        super(message, -1);
    }
}
