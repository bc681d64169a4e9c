/*
 * One paged listing call taking a keyword, page number and page size.
 */
package app.contract.cert;

public interface ActivationCodePageView {
    void listActivationCodeManagementPages(String keyword, int pageNum, int pageSize);
}
