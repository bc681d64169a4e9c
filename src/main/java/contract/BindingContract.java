/*
 * Requests the scan-to-bind screen makes of its presenter: look up a platform by code, check
 * payment status, load the user's organizations, verify the transaction password, and submit the
 * binding details.
 */
package contract;

/**
 * What the scan-to-bind screen asks of its presenter.
 */
public interface BindingContract {
    void getPlatformByCode(String platformCode);

    void checkPayStatus(String key, String userId);

    void loadOrgListByUserId(String key, String userId);

    void verifyTransactionPassword(String token, String userId, String transactionPwd);

    /**
     * All fifteen values are positional Strings, so the compiler cannot catch two swapped
     * arguments; callers must keep exactly this order.
     */
    void setBindingInfo(String partySelected, String organizationCode, String organizationUserId, String phone,
                        String payPlatform, String creditCardNo, String bankName, String accountName, String certNo,
                        String accountOwnership, String bankCardNo, String address, String name,
                        String transactionPwd, String orgName);
}
