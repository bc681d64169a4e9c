/*
 * Two callbacks keyed by id: a page load with type, and a page size.
 */
package app.contract.cert;

public interface PageSizeView {
    void onPageLoad(String id, String type);

    void onPageSize(String id, int pageSize);
}
