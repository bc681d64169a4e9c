/*
 * Declares the requests the scan-to-login screen's presenter must serve: a platform lookup by
 * code, a payment status check, a transaction password check and sending the scanned login
 * information to the app service.
 */
package app.contract.cert;

/**
 * What the scan-to-login screen asks of its presenter.
 */
public interface AccountContract {
    void getPlatformByCode(String code);

    void checkPayStatus(String shoppingDomain, String userID);

    void verifyTransactionPassword(String type, String TradingPassword, String msgId);

    void appSetLoginInfoToAppService(String qrCodeId, String qrCodeUrl, String userId, String expertSign_appIP,
                                     String userIP, String userMac, String loginInfo, String ts, String expSign,
                                     String pvKey, String macStr, String notice);
}
