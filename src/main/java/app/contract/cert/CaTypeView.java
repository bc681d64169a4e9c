/*
 * One call fetching all CA types for an org id and platform id.
 */
package app.contract.cert;

public interface CaTypeView {
    void getAllCaTypeList(String orgId, String platformId);
}
