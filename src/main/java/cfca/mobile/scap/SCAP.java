package cfca.mobile.scap;

import android.content.Context;
import android.util.Base64;

import cfca.mobile.constant.CFCAPublicConstant.CERT_SYS;
import cfca.mobile.constant.CFCAPublicConstant.CERT_TYPE;
import cfca.mobile.constant.CFCAPublicConstant.HASH_TYPE;
import cfca.mobile.constant.CFCAPublicConstant.KEY_USAGE;
import cfca.mobile.constant.CFCAPublicConstant.SIGN_FORMAT;
import cfca.mobile.constant.CFCAPublicConstant.SYMMETRIC_ALGORITHM;
import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.util.CFCAUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * SCAP is a class for using cryptographic interface which provided by the mobile SDK<br>
 * It contains some interfaces about certificate manage, sign/verify, encryption/decyption, generate
 * certificate requeset and something else.
 */
public class SCAP {
    /**
     * Created on the first getInstance call and reused by every later call, so the whole process
     * shares one NativeCrypto.
     */
    private static SCAP instance;
    private final NativeCrypto crypto;

    private SCAP(NativeCrypto crypto) {
        this.crypto = crypto;
    }

    /**
     * Get the SCAP singleton instance
     *
     * @param context Context
     * @return SCAP instance
     */
    public synchronized static SCAP getInstance(Context context) {
        if (instance == null) {
            // The context is only checked and used when the instance is first created. Later calls
            // ignore it, even when it is null.
            if (context == null) {
                throw new NullPointerException("Context is null");
            }
            instance = new SCAP(new NativeCrypto(context));
        }
        return instance;
    }

    /**
     * Splits on the "||" separator. For example, "a||b||c" gives [a, b, c], and "a||b||" gives [a,
     * b] with no trailing empty entry. "a||||b" gives [a, "", b], "||a" gives ["", a], and an
     * empty string gives an empty list. A null input returns null rather than an empty list.
     */
    private List<String> splitCertificate(String certificate) {
        if (certificate == null) {
            return null;
        }
        List<String> result = new ArrayList<>();

        int startIndex = 0;
        while (true) {
            int endIndex = certificate.indexOf("||", startIndex);

            if (endIndex == -1) {
                break;
            }

            String t = certificate.substring(startIndex, endIndex);

            result.add(t);
            // Skips both characters of the two-character separator.
            startIndex = endIndex + 2;
        }

        // A final part is added only when text follows the last separator, so a trailing "||" adds
        // nothing.
        if (startIndex < certificate.length()) {
            String t = certificate.substring(startIndex);

            result.add(t);
        }
        return result;
    }

    /**
     * Change certificate access password.<br>
     *
     * @param oldPinCode Old password for the certificate.
     * @param newPinCode New password for the certificate.
     * @param cert       Certificate whose password need to be changed.
     * @throws CodeException
     */
    public void changePin(String oldPinCode, String newPinCode, CFCACertificate cert)
            throws CodeException {
        CFCAUtil.checkNotNull(cert, "Parameter cert must not be null");
        CFCAUtil.checkNotEmpty(oldPinCode, "Parameter oldPinCode must not be empty");
        CFCAUtil.checkNotEmpty(newPinCode, "Parameter newPinCode must not be empty");
        // The native layer identifies the certificate only by its serial number.
        int result = crypto.changePwd(oldPinCode, newPinCode, cert.getSerialNumber());
        // Long.toHexString sign-extends a negative int. For example, -1 prints as
        // "ffffffffffffffff", whereas Integer.toHexString prints "ffffffff".
        CFCAUtil.checkResultCode(result, "changePin failed: " + Long.toHexString(result));
    }

    /**
     * Delete all certificates which saved in your mobile device.<br>
     * <font color="red">Be carefully with this method. Your certificates will not be recovery after they are deleted.</font>
     *
     * @throws CodeException
     */
    public void deleteAllCertificate() throws CodeException {
        int result = crypto.deleteAllCert();
        CFCAUtil.checkResultCode(result,
                "deleteAllCertificate failed: " + Integer.toHexString(result));
    }

    /**
     * Delete certificate.
     *
     * @param cert Certificate to be deleted.
     * @throws CodeException
     */
    public void deleteCertificate(CFCACertificate cert) throws CodeException {
        CFCAUtil.checkNotNull(cert, "Parameter cert must not be null");
        int result = crypto.deleteCert(cert.getSerialNumber());
        CFCAUtil.checkResultCode(result, "deleteCertificate failed: " + Long.toHexString(result));
    }

    /**
     * Encode signature with timestamp to p7 signature
     *
     * @param pkcs1Signature    PKCS1 signature
     * @param certificateDercode certificate dercode
     * @param plaintext         plaintext
     * @param attachedContent   attached content
     * @param isAttached        attached content in signature
     * @param hash              hash type
     * @return String           Base64 encoded result string
     * @throws CodeException
     */
    public String encodePKCS7SignatureWithTimestamp(byte[] pkcs1Signature,
                                                    byte[] certificateDercode, byte[] plaintext, byte[] attachedContent,
                                                    boolean isAttached, HASH_TYPE hash) throws CodeException {
        CFCAUtil.checkNotNull(pkcs1Signature, "Parameter pkcs1Signature must not be null");
        CFCAUtil.checkNotNull(certificateDercode, "Parameter certificate must not be null");
        CFCAUtil.checkNotNull(plaintext, "Parameter data must not be null");
        CFCAUtil.checkNotNull(hash, "Parameter hash must not be null");
        // attachedContent is required only when isAttached is true. Otherwise it may be null and
        // is passed through as is.
        CFCAUtil.checkArgument(!isAttached || attachedContent != null,
                "Parameter src must not be null while withSrc is true");
        // The signature must be non-empty. The certificate and plaintext only need to be non-null
        // and may have zero length.
        CFCAUtil.checkArgument(pkcs1Signature.length != 0,
                "Parameter pkcs1Signature must not be empty");

        JniResult rv = crypto.encodeP7WithTimestamp(pkcs1Signature, certificateDercode, plaintext,
                attachedContent, isAttached, hash.getValue());
        CFCAUtil.checkResultCode(rv.getErrorCode(),
                "encodePKCS7SignatureWithTimestamp failed: "
                        + Long.toHexString(rv.getErrorCode()));

        // NO_WRAP produces a single Base64 line with no line breaks, as do the other Base64
        // results below.
        return Base64.encodeToString((byte[]) rv.getResult(), Base64.NO_WRAP);
    }

    /**
     * Decrypt CMS Enveloped/Encrypted message.
     *
     * @param pinCode           Password for the certificate which used to decrypt ciphertext.
     * @param env               Base64 string of input cms encoded data.
     * @param certWhichDecryped Certificate used to decrypt.
     * @return Decrypted data, which causes high memory utilization, so be careful.
     * @throws CodeException
     */
    public byte[] envelopeDecryptMessage(String pinCode, String env,
                                         CFCACertificate certWhichDecryped) throws CodeException {
        CFCAUtil.checkNotEmpty(pinCode, "Parameter pin must not be null");
        CFCAUtil.checkNotNull(certWhichDecryped, "Parameter certificate must not be null");
        CFCAUtil.checkNotEmpty(env, "Parameter ciphertext must not be empty");

        // env must be valid Base64. It is decoded before it reaches the native layer.
        byte[] encodedMessage = CFCAUtil.checkAndParseBase64(env);

        JniResult rv = crypto.envelopeDecryption(pinCode, encodedMessage,
                certWhichDecryped.getSerialNumber());
        CFCAUtil.checkResultCode(rv.getErrorCode(),
                "envelopeDecryptMessage failed: " + Long.toHexString(rv.getErrorCode()));

        // The whole plaintext is returned as one array, so large envelopes are held fully in
        // memory.
        return (byte[]) rv.getResult();
    }

    /**
     * Encrypt plain data with a certificate
     *
     * @param plaintext Data to be encrypted.
     * @param cert      Certificate used to encrypt; SM2 certificates require SM4.
     * @param type      Symmetric encryption algorithm, such as DES3_CBC.
     * @return String Encrypted data, type base64.
     * @throws CodeException
     * @see SYMMETRIC_ALGORITHM
     */
    public String envelopeEncryptMessage(byte[] plaintext, CFCACertificate cert,
                                         SYMMETRIC_ALGORITHM type) throws CodeException {
        CFCAUtil.checkNotNull(plaintext, "Parameter plaintext must not be null");
        CFCAUtil.checkNotNull(cert, "Parameter certificate must not be null");
        CFCAUtil.checkNotNull(type, "Parameter alg must not be null");

        // SM2 certificates accept only SM4, and every other certificate type rejects SM4. Both
        // mismatches fail with the same error code before any native call.
        if (cert.getCertType() == CERT_TYPE.CERT_SM2) {
            if (type != SYMMETRIC_ALGORITHM.ALG_SM4) {
                throw new CodeException(537006081L,
                        "SM2 certificate should use SM4 algorithem");
            }
        } else {
            if (type == SYMMETRIC_ALGORITHM.ALG_SM4) {
                throw new CodeException(537006081L,
                        "RSA certificate should use DES3_CBC or RC4 algorithem");
            }
        }

        JniResult rv = crypto.envelopeEncryption(plaintext, type.getValue(),
                cert.getDercode());
        CFCAUtil.checkResultCode(rv.getErrorCode(),
                "envelopeEncryptMessage failed: " + Long.toHexString(rv.getErrorCode()));

        return Base64.encodeToString((byte[]) rv.getResult(), Base64.NO_WRAP);
    }

    /**
     * Generate P10 certificate request.<br>
     *
     * @param certType         Certificate type, such as CERT_RSA.
     * @param password         Password for the certificate to be generated.
     * @param organizationCode Organization code
     * @return Certificate request, type Base64
     * @throws CodeException
     * @see CERT_TYPE
     */
    public String generateCertReq(CERT_TYPE certType, String password, String organizationCode)
            throws CodeException {
        CFCAUtil.checkNotEmpty(password, "Parameter pinCode must not be empty");
        CFCAUtil.checkNotNull(certType, "Parameter certType must not be null");
        CFCAUtil.checkNotNull(organizationCode, "Parameter organizationID must not be null");

        // The subject DN is fixed and does not depend on any parameter.
        String dn = "CN=ExampleCA@Mobile@Android@1.0,OU=Customers,O=ExampleCA,C=CN";

        // Organization code determines the certificate system (dual or single)
        int sys;
        // Only the exact code "010001" selects the dual-certificate system. Any other value,
        // including an empty string, selects the single system, while null was already rejected
        // above.
        if (organizationCode.equals("010001")) {
            sys = CERT_SYS.DUAL_CERT.getValue();
        } else {
            sys = CERT_SYS.SINGLE_CERT.getValue();
        }

        JniResult rv = crypto.createP10Request(dn, password, certType.getValue(), sys);
        CFCAUtil.checkResultCode(rv.getErrorCode(),
                "createP10Request failed: " + Long.toHexString(rv.getErrorCode()));

        return Base64.encodeToString((byte[]) rv.getResult(), Base64.NO_WRAP);
    }

    /**
     * Generate timestamp request
     *
     * @param hash         Hash algorithm, such as HASH_SHA256.
     * @param messageImprint Usually an original string after be hashed.
     * @return Request string for timestamp
     * @throws CodeException
     * @see HASH_TYPE
     */
    public String generateTimestampReq(HASH_TYPE hash, byte[] messageImprint) throws CodeException {
        CFCAUtil.checkNotNull(hash, "Parameter hash must not be null");
        CFCAUtil.checkNotNull(messageImprint, "Parameter data must not be null");
        // Only SHA-1 and SHA-256 are accepted for timestamp requests. Every other HASH_TYPE is
        // rejected before the native call.
        CFCAUtil.checkArgument(hash == HASH_TYPE.HASH_SHA1 || hash == HASH_TYPE.HASH_SHA256
                ,
                "Hash type must be sha1 or sha256");

        JniResult rv = crypto.generateTimestampReq(hash.getValue(), messageImprint);
        CFCAUtil.checkResultCode(rv.getErrorCode(),
                "generateTimestampReq failed: " + Long.toHexString(rv.getErrorCode()));

        return Base64.encodeToString((byte[]) rv.getResult(), Base64.NO_WRAP);
    }

    /**
     * Get all certificates which saved in your mobile device.<br>
     * <font color="red">These certificates are only valid after them be imported successfully.</font>
     *
     * @return Certificate list, empty if the lookup fails
     * @see #importCertificate(String)
     */
    @SuppressWarnings("unchecked")
    public List<CFCACertificate> getCertificates() {
        try {
            JniResult rv = crypto.getAllCert();
            CFCAUtil.checkResultCode(rv.getErrorCode(),
                    "getAllCert failed: " + Long.toHexString(rv.getErrorCode()));
            // The unchecked cast assumes the native result for this call is a list of
            // CFCACertificate.
            return (List<CFCACertificate>) rv.getResult();
        } catch (CodeException e) {
            // Failure is swallowed, so callers cannot tell a failed lookup from a device with no
            // certificates.
            return new ArrayList<>();
        }
    }

    /**
     * Import certificate to device.<br>
     *
     * @param certificate Certificate to be imported.
     * @throws CodeException
     */
    public void importCertificate(String certificate) throws CodeException {
        List<String> vals = splitCertificate(certificate);
        String signCert;
        String encryptCert;
        String encryptPriKey;
        // The input must split into exactly three parts: the sign certificate, the encryption
        // certificate and the encryption private key. A null certificate yields a null list and
        // falls into this branch too.
        if (vals == null || vals.size() != 3) {
            CFCAUtil.checkArgument(false, "importCert parameter invalid");
        }

        signCert = vals.get(0);
        encryptCert = vals.get(1);
        encryptPriKey = vals.get(2);

        // A comma anywhere in the sign certificate marks the pair as SM2. The flag must be read
        // before the commas are stripped below.
        boolean isSM2 = signCert.contains(",");

        // Commas are removed from both certificates before Base64 decoding, and the check above
        // depends on them still being present.
        String signCertStr = signCert.replace(",", "");
        String encryptCertStr = encryptCert.replace(",", "");

        byte[] signCertBytes = CFCAUtil.checkAndParseBase64(signCertStr);
        byte[] encryptCertBytes = CFCAUtil.checkAndParseBase64(encryptCertStr);

        // Both certificates are passed as decoded bytes, while the encryption private key is
        // passed as the original string without decoding.
        int result = crypto.importDoubleCert(signCertBytes, encryptCertBytes, encryptPriKey,
                isSM2);
        CFCAUtil
                .checkResultCode(result, "importDoubleCert failed: " + Long.toHexString(result));
    }

    /**
     * Parse base64 certificate data to get a certificate object
     *
     * @param base64Certificate Base64 string of certificate
     * @return Certificate object
     * @throws CodeException
     */
    public CFCACertificate parseCertificateBase64(String base64Certificate) throws CodeException {
        CFCAUtil.checkNotEmpty(base64Certificate,
                "Parameter certificateBase64 must not be null");

        byte[] data = CFCAUtil.checkAndParseBase64(base64Certificate);

        return this.parseCertificateDercode(data);
    }

    /**
     * Parse certificate data to get certificate detail.
     *
     * @param certificate Certificate bytes
     * @return CFCACertificate
     * @throws CodeException
     */
    public CFCACertificate parseCertificateDercode(byte[] certificate) throws CodeException {
        CFCAUtil.checkNotNull(certificate, "Parameter certificate must not be null");

        JniResult rv = crypto.parseCertificate(certificate);
        CFCAUtil.checkResultCode(rv.getErrorCode(),
                "parseCertificate failed: " + Long.toHexString(rv.getErrorCode()));

        return (CFCACertificate) rv.getResult();
    }

    /**
     * Sign a hash value.
     *
     * @param pinCode  Password for the certificate which used to sign data.
     * @param srcData  Hash data to be signed
     * @param hash     Hash algorithm, such as HASH_SHA256
     * @param signType Signature format, such as PKCS1. PKCS7 attached is not supported.
     * @param cert     Certificate to be used to sign data.
     * @return Signture, type base64
     * @throws CodeException
     * @see HASH_TYPE
     * @see SIGN_FORMAT
     */
    public String signHashData(String pinCode, byte[] srcData, HASH_TYPE hash, SIGN_FORMAT signType,
                               CFCACertificate cert) throws CodeException {
        CFCAUtil.checkNotEmpty(pinCode, "Parameter pinCode must not be empty");
        CFCAUtil.checkNotNull(srcData, "Parameter srcData must not be null");
        CFCAUtil.checkNotNull(hash, "Parameter hashType must not be null");
        CFCAUtil.checkNotNull(signType, "Parameter signType must not be null");
        CFCAUtil.checkNotNull(cert, "Parameter cert must not be null");

        // PKCS7 attached embeds the signed content, and only a hash is supplied here, so that
        // format is refused. Detached PKCS7 and PKCS1 pass this check.
        CFCAUtil.checkArgument(signType != SIGN_FORMAT.SIGN_PKCS7_A,
                "signHashData doesn't support PKCS7_ATTACH");
        // Only certificates whose key usage includes signing may sign. Encrypt-only certificates
        // are rejected before the PIN reaches the native layer.
        CFCAUtil.checkArgument(
                cert.getKeyUsage() == KEY_USAGE.USAGE_SIGN_AND_ENCRYPT
                        || cert.getKeyUsage() == KEY_USAGE.USAGE_SIGN,
                "Certificate key usage can not support sign");

        JniResult rv = crypto.signHashData(pinCode, srcData, hash.getValue(),
                signType.getValue(), cert.getSerialNumber());
        // Unlike the Long.toHexString messages elsewhere, a negative code prints here as eight hex
        // digits.
        CFCAUtil.checkResultCode(rv.getErrorCode(),
                "signHashData failed: " + Integer.toHexString(rv.getErrorCode()));

        return Base64.encodeToString((byte[]) rv.getResult(), Base64.NO_WRAP);
    }

    /**
     * Sign a message.
     *
     * @param pinCode  Password for the certificate which used to sign data.
     * @param srcData  Raw data, which will be signed.
     * @param hash     Hash algorithm, such as HASH_SHA256.
     * @param signType Signature format, such as PKCS1.
     * @param cert     Certificate to be used to sign data.
     * @return Signture, type base64
     * @throws CodeException
     * @see HASH_TYPE
     * @see SIGN_FORMAT
     */
    public String signMessage(String pinCode, byte[] srcData, HASH_TYPE hash,
                              SIGN_FORMAT signType, CFCACertificate cert) throws CodeException {
        CFCAUtil.checkNotEmpty(pinCode, "Parameter pinCode must not be empty");
        CFCAUtil.checkNotNull(srcData, "Parameter srcData must not be null");
        CFCAUtil.checkNotNull(hash, "Parameter hashType must not be null");
        CFCAUtil.checkNotNull(signType, "Parameter signType must not be null");
        CFCAUtil.checkNotNull(cert, "Parameter cert must not be null");

        // This is the same key-usage rule as in signHashData. Unlike signHashData, every
        // SIGN_FORMAT is accepted here because the raw data is available.
        CFCAUtil.checkArgument(
                cert.getKeyUsage() == KEY_USAGE.USAGE_SIGN_AND_ENCRYPT
                        || cert.getKeyUsage() == KEY_USAGE.USAGE_SIGN,
                "Certificate key usage can not support sign");

        JniResult rv = crypto.signMsg(pinCode, srcData, hash.getValue(),
                signType.getValue(), cert.getSerialNumber());
        CFCAUtil.checkResultCode(rv.getErrorCode(),
                "signMessage failed: " + Integer.toHexString(rv.getErrorCode()));

        return Base64.encodeToString((byte[]) rv.getResult(), Base64.NO_WRAP);
    }

    /**
     * Bind timestamp response data to a cms signature
     *
     * @param pkcs7Signature PKCS7 signature.
     * @param timestampResp  Timestamp response.
     * @return String Updated signature with timestamp.
     * @throws CodeException
     */
    public String updateTimestampInPKCS7Signature(byte[] pkcs7Signature, byte[] timestampResp)
            throws CodeException {
        CFCAUtil.checkNotNull(pkcs7Signature, "Parameter pkcs7Signature must not be null");
        CFCAUtil.checkNotNull(timestampResp, "Parameter timestampResp must not be null");

        JniResult rv = crypto.updateTimestamp(pkcs7Signature, timestampResp);
        CFCAUtil.checkResultCode(rv.getErrorCode(),
                "updateTimestampInPKCS7Signature failed: "
                        + Long.toHexString(rv.getErrorCode()));

        return Base64.encodeToString((byte[]) rv.getResult(), Base64.NO_WRAP);
    }

    /**
     * Get current version number
     *
     * @return vserion number
     */
    public static String getVersion() {
        // This is a fixed string and does not come from the native library.
        return "5.1.1.2";
    }
}
