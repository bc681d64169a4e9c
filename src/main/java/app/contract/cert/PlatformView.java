/*
 * Fetches platforms filtered by user id, platform type and keyword.
 */
package app.contract.cert;

public interface PlatformView {
    void getPlatformByUserId(String userId, String platformType, String keyword);
}
