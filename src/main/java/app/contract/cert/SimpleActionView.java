/*
 * Declares one argument-free action callback and nothing else.
 */
package app.contract.cert;

public interface SimpleActionView {
    void onSimpleAction();
}
