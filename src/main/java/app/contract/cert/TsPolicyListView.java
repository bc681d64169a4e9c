/*
 * One paged policy list call by type and keyword.
 */
package app.contract.cert;

public interface TsPolicyListView {
    void getTsPolicyStatuteList(String type, String keyword, int pageNum, int pageSize);
}
