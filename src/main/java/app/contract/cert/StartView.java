/*
 * Declares one argument-free start callback and nothing else.
 */
package app.contract.cert;

public interface StartView {
    void onStart();
}
