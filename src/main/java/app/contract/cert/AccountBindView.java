/*
 * Three account-binding calls over plain strings; submitAccountBind carries the most fields,
 * adding name and ID number to the bind fields.
 */
package app.contract.cert;

public interface AccountBindView {
    void bindAccount(String account, String password, String phone, String code, String type);

    void onAccountBind(String account, String code, String type);

    void submitAccountBind(String account, String password, String name, String idNumber, String phone, String code, String type);
}
