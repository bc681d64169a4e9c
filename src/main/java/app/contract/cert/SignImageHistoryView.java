/*
 * Lists signature image history by page number and page size.
 */
package app.contract.cert;

public interface SignImageHistoryView {
    void listSignImageHistory(int pageNum, int pageSize);
}
