/*
 * Lists the calls the certificate-choosing sign screen makes on its presenter. They cover reading
 * what is to be signed, choosing a CA and checking it, requesting a certificate from a CSR, and
 * reporting signatures, logins, bindings and exit notices back to the server. Most calls carry the
 * activation code value. Only the parameters are fixed here; the order of calls and how results
 * reach the screen belong to the implementing presenter.
 */
package app.contract.cert;

import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.bean.QRCodeBean;

/**
 * What the certificate-choosing sign screen asks of its presenter.
 */
public interface SignCertContract {
    void getSignHashInfo(String activationCodeValue);

    void loadCaList(String caValue, String caType);

    /**
     * Checks the chosen CA using its org id and type, the certificate position and the CA value.
     */
    void getCaEffectiveStatus(String caOrgId, String caOrgType, String certPos, String caValue);

    void getPlatformByCode(String code);

    /**
     * Unlike AccountContract's version, this one takes an activation code, a user id and the
     * password.
     */
    void verifyTransactionPassword(String activationCode, String userId, String password);

    void appGetSignHashListFromAppServer(String activationCodeValue);

    /**
     * handleCloudCert below takes the same three arguments: the scanned QR data, the CA value and
     * the chosen CA.
     */
    void withdrawCloudCert(QRCodeBean qrCodeBean, String caValue, CaBean caBean);

    void handleCloudCert(QRCodeBean qrCodeBean, String caValue, CaBean caBean);

    /**
     * The three certificate requests here and below each send a CSR with the signature algorithm
     * code type, risk level and CA registration type. Reissue adds a password, update adds a
     * revocation token, and a new application adds the original, hash and salt.
     */
    void applyReissueMultiCert(String activationCodeValue, String userName, String unitName, String psw, String caType, String CSR, String signAlgCodeType, String caRegType, String riskLevel);

    /**
     * The login and sign reports share the CSR, CA order id, hash, original, signature value,
     * certificate type, activation code, CA value and request serial number. Login adds the user
     * id, name and license id. Sign adds the login license id, sign type and sign count.
     */
    void appSetLoginInfoToAppService(String userId, String userName, String licenseID, String CSR, String caOrdId, String HashVal, String Original, String SignVal, String certType, String activationCodeValue, String caValue, String requestSn);

    void appSetSignInfoToAppService(String loginLicenseID, String CSR, String caOrdId, String HashVal, String Original, String SignVal, String certType, String activationCodeValue, String caValue, String requestSn, String signType, String signCount);

    void setSignCertInfo(String caRequestId, String signCertSN, String signHashVal, String signOriVal, String signSignVal, String activationCodeValue);

    void submitSealSignature(String activationCodeValue, String hashName, String hashVal, String signOriVal, String signSignVal, String signTime, String certDn, String certSn, String certSignVal, String certType, String licenseType, String remark);

    /**
     * bindSignCertAndInfo below takes almost the same fields, but it drops the CSR and adds the
     * security key status. auth and activationCodeValue come in opposite orders in the two
     * methods, so callers must match each signature.
     */
    void bindSignInfo(String bindingInfo, String subBindInfo, String CSR, String caOrdId, String SignVal, String Original, String SignUniqueID, String Base64EncodeCertOID, String Base64EncodeCertSign, String CertName, String HashCode, String SignalTime, String activationCodeValue, String auth, String licenseId);

    void applyUpdateMultiCert(String activationCodeValue, String unitCode, String unitName, String signAlgId, String revToken, String certPosition, String CSR, String signAlgCodeType, String riskLevel, String caRegType);

    void applyMultiCert(String activationCodeValue, String unitCode, String unitName, String signAlgCodeType, String certPosition, String CSR, String Original, String HashVal, String salt, String riskLevel, String caId, String caType, String containerCode, String appCode, String caRegType);

    void loadExitNotice(String activationCodeValue);

    void saveMultiSignInfo(String userId, String CSR, String certSn, String Provider, String SignVal, String RawVal, String Original, String HashVal, String SignUniqueID);

    /**
     * Sends the exit notice for an activation together with the user id, license id and unit code.
     */
    void setExitNoticeToAppServer(String activationCodeValue, String userID, String licenseID, String unitCode);

    void bindSignCertAndInfo(String bindingInfo, String subBindInfo, String licenseID, String caOrdId, String SignVal, String Original, String SignUniqueID, String Base64EncodeCertOID, String Base64EncodeCertSign, String CertName, String HashCode, String SignalTime, String auth, String activationCodeValue, String securityKeyStatus);
}
