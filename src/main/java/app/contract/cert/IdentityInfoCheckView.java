package app.contract.cert;

/**
 * A presenter-side contract despite the name.
 */
public interface IdentityInfoCheckView {
    void identityInfoCheck(String name, String idNumber, String phone, String code, String type);

    void onCheckResult(String result);
}
