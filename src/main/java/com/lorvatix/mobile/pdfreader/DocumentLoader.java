/*
 * Opens and parses a PDF on a background thread and reports the outcome to the view on the UI
 * thread. doInBackground returns either null or the Throwable that stopped it. onPostExecute then
 * calls onLoadError or onDocumentLoaded, and reports nothing if the task was cancelled.
 */
package com.lorvatix.mobile.pdfreader;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorvatix.mobile.pdfreader.core.CFCAPDFDocument;
import com.lorvatix.mobile.pdfreader.exception.PasswordRequiredException;

import java.io.File;

/**
 * Opens and parses a document off the UI thread, then hands it (or the failure) to the view.
 * An encrypted document needs a password that verifies, else PasswordRequiredException.
 */
class DocumentLoader extends AsyncTask<Void, Void, Throwable> {
    private final CFCAPDFDocument document;
    private final File file;
    private final String password;
    private final CFCAPDFView view;

    DocumentLoader(CFCAPDFDocument document, File file, String password, CFCAPDFView view) {
        this.document = document;
        this.file = file;
        this.password = password;
        this.view = view;
    }

    @Override
    protected Throwable doInBackground(Void... params) {
        try {
            document.openDocument(file.getAbsolutePath());
            // An encrypted file stops here, before parsing, when the password is null or empty or
            // when verifyPassword rejects it.
            if (document.needsPassword() && (TextUtils.isEmpty(password) || !document.verifyPassword(password))) {
                return new PasswordRequiredException("Password required or incorrect: " + file.getName());
            }
            document.parseDocument();
            document.setFileId(null);
            return null;
        } catch (Throwable t) {
            // Catching Throwable also catches Errors. Returning it instead of throwing carries the
            // failure to onPostExecute on the UI thread.
            return t;
        }
    }

    @Override
    protected void onPostExecute(Throwable t) {
        if (isCancelled()) {
            return;
        }
        if (t != null) {
            view.onLoadError(t);
        } else {
            view.onDocumentLoaded(document);
        }
    }
}
