/*
 * Requests the certificate-choosing screen makes of its presenter: list the available
 * certificates, read the signing-certificate status, verify the transaction password, and prepare
 * an install, apply for, renew or reinstall a certificate.
 */
package contract;

import com.garsator.expertsign.signfile.bean.InstallCaType;

/**
 * What the certificate-choosing screen asks of its presenter.
 */
public interface ChooseCaPresenter {
    void getAllAvailableCaList(String bizId);

    void getSignCaStatus(String requestSource, String trxCode, String thirdpartyUserId);

    void verifyPassword(String thirdpartyUserId, String transactionPassword, String signature);

    void requestInstall(String subjectDN, String certtype, InstallCaType installCaType);

    /**
     * Fourteen positional Strings, so the compiler cannot catch two swapped arguments.
     */
    void applyNewCert(String bizId, String requestSource, String userId, String certName, String certReq,
                      String certType, String businessType, String certCycle, String issuerOrg, String vOrder,
                      String orderAmount, String source, String applyOrgNo, String applyName);

    /**
     * The order differs from applyNewCert: requestSource comes before bizId here, and the issuing
     * organization is called certOrg.
     */
    void updateCert(String requestSource, String bizId, String vouchers, String certReq, String userId,
                    String certName, String businessType, String certCycle, String certOrg, String sourceType,
                    String origCertSn);

    /**
     * Seven positional Strings, with the certificate serial number first.
     */
    void reinstallCert(String certSn, String requestSource, String caOrg, String caCode, String businessType,
                       String certCycle, String certReq);
}
