/*
 * Single no-argument call requesting the authorized platform list.
 */
package app.contract.cert;

public interface AuthPlatformView {
    void getAuthorizedPlatformList();
}
