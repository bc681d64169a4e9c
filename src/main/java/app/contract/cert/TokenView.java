/*
 * One callback delivering a token string as its result.
 */
package app.contract.cert;

public interface TokenView {
    void onTokenResult(String token);
}
