/*
 * One callback receiving the keyword and paging values of a query.
 */
package app.contract.cert;

public interface ActivationCodeQueryView {
    void onQueryResult(String keyword, int pageNum, int pageSize);
}
