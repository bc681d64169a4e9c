/*
 * Declares one paged policy list call taking type and keyword.
 */
package app.contract.cert;

public interface TsPolicyView {
    void getTsPolicyStatuteList(String type, String keyword, int pageNum, int pageSize);
}
