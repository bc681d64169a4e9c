/*
 * Callback pair receiving response text on success or on failure.
 */
package app.ocr;

public interface VerifyCallback {
    void onSuccess(String result);

    void onFailure(String result);
}
