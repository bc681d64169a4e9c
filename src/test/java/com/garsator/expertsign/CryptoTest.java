/*
 * Checks the crypto SDK against the test CA end to end. A key request made on the device is issued
 * by the backend, imported, found in the certificate list by serial and used to sign, and each
 * signature is verified independently with Bouncy Castle. The loop covers RSA (010002) and SM2
 * (010001) the same way and checks that neither a wrong PIN nor an encryption certificate can
 * sign. buyer also serves the other test classes as their common setup.
 */
package com.garsator.expertsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garsator.expertsign.app.application.App;
import com.garsator.expertsign.app.bean.ApplyCertBean;
import com.garsator.expertsign.http.HttpResult;
import com.garsator.expertsign.http.MyOkHttpClient;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.security.Signature;
import java.util.Base64;

import app.util.CertImporter;
import app.util.InputUtil;
import backend.Order;
import backend.User;
import cfca.mobile.constant.CFCAPublicConstant.CERT_TYPE;
import cfca.mobile.constant.CFCAPublicConstant.HASH_TYPE;
import cfca.mobile.constant.CFCAPublicConstant.KEY_USAGE;
import cfca.mobile.constant.CFCAPublicConstant.SIGN_FORMAT;
import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

/** The crypto SDK's native side and the test CA: issue from the app's PKCS#10, import, list, sign. */
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    /** Logs in and gives the account an identity and a paid purchase of a CA type (a test's own order). */
    static User buyer(AppDriver app, String phone, String... caOrgTypes) {
        // After logging in, the user is found on the backend under 86 plus the phone number.
        app.login(phone);
        User u = app.backend.users.get("86" + phone);
        // A real name, an ID number and uploadIdCard "01" are what the identity gate in HomeTest
        // requires before it opens the certificate password screen.
        u.realName = "张三";
        u.idNumber = "11010519491231002X";
        u.uploadIdCard = "01";
        // The app's in-memory user is replaced so the screens see these fields.
        App.getInstance().setUserInfo(u);
        // Adds one paid order on P1001 per listed type. The order number is T + type + phone, so a
        // type passed twice gives two orders with the same number, e.g. T01000113600000106 in j24.
        for (String type : caOrgTypes) {
            Order o = new Order();
            o.orderNo = "T" + type + phone;
            o.userId = u.userId;
            o.caOrgType = type;
            o.platformCode = "P1001";
            o.createTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            o.paid = true;
            app.backend.orders.add(o);
        }
        return u;
    }

    @Test
    public void issuedPairsImportListAndSign_wrongPinRefused() throws Exception {
        AppDriver app = new AppDriver();
        User u = buyer(app, "13600000001", "010001", "010002");
        SCAP scap = SCAP.getInstance(app.top());
        String pin = InputUtil.getUserKey(app.top());
        byte[] msg = "招标文件摘要".getBytes("UTF-8");
        // Each pass issues, imports and signs with one algorithm: RSA with SHA-256 for 010002,
        // then SM2 with SM3 for 010001.
        for (boolean rsa : new boolean[]{true, false}) {
            String type = rsa ? "010002" : "010001";
            String csr = scap.generateCertReq(rsa ? CERT_TYPE.CERT_RSA2048 : CERT_TYPE.CERT_SM2, pin, type);
            HttpResult<ApplyCertBean> r = MyOkHttpClient.getManagerInstance().getApiService().applyMultiCert(type, "1", rsa ? "RSA" : "SM2",
                    rsa ? "2048" : "256", "", "", csr, u.realName, "0", u.idNumber, u.telephoneNum, u.userId, "", "P1001", rsa ? "01" : "00").blockingFirst();
            assertEquals(r.header.msg, "0", r.header.returnCode);
            assertTrue(CertImporter.importCertificate(r.data.caApplyRet, scap));
            CFCACertificate sign = null, enc = null;
            // The issue response names two serials, one for the signing certificate and one for
            // the encryption certificate; both are looked up in the SDK's list.
            for (CFCACertificate c : scap.getCertificates()) {
                if (c.getSerialNumber().equals(r.data.certSn)) sign = c;
                if (c.getSerialNumber().equals(r.data.encCertSn)) enc = c;
            }
            assertNotNull("signing certificate listed", sign);
            assertEquals(KEY_USAGE.USAGE_SIGN, sign.getKeyUsage());
            assertEquals(KEY_USAGE.USAGE_ENCRYPT, enc.getKeyUsage());
            assertEquals(rsa ? CERT_TYPE.CERT_RSA2048 : CERT_TYPE.CERT_SM2, sign.getCertType());
            X509CertificateHolder holder = new X509CertificateHolder(sign.getDercode());
            BouncyCastleProvider bc = new BouncyCastleProvider();
            // The signing certificate must verify against the test CA's own certificate for the
            // same algorithm.
            assertTrue("issued by the test CA", holder.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(bc)
                    .build(app.backend.certs.caCertificate(rsa))));

            HASH_TYPE hash = rsa ? HASH_TYPE.HASH_SHA256 : HASH_TYPE.HASH_SM3;
            // Attached PKCS#7 carries the message, so it is checked for both the signature and the
            // content.
            CMSSignedData attached = new CMSSignedData(Base64.getDecoder().decode(scap.signMessage(pin, msg, hash, SIGN_FORMAT.SIGN_PKCS7_A, sign)));
            assertTrue(verify(attached, holder, bc));
            assertEquals("招标文件摘要", new String((byte[]) attached.getSignedContent().getContent(), "UTF-8"));
            byte[] digest = MessageDigest.getInstance(rsa ? "SHA-256" : "SM3", bc).digest(msg);
            // The detached form signs a digest computed here and is verified by handing the
            // original message back to CMSSignedData.
            String detached = scap.signHashData(pin, digest, hash, SIGN_FORMAT.SIGN_PKCS7_D, sign);
            assertTrue(verify(new CMSSignedData(new CMSProcessableByteArray(msg), Base64.getDecoder().decode(detached)), holder, bc));
            Signature pkcs1 = Signature.getInstance(rsa ? "SHA256withRSA" : "SM3withSM2", bc);
            pkcs1.initVerify(new JcaX509CertificateConverter().setProvider(bc).getCertificate(holder));
            pkcs1.update(msg);
            // A raw PKCS#1 signature over the message is checked with a plain Signature object.
            assertTrue(pkcs1.verify(Base64.getDecoder().decode(scap.signMessage(pin, msg, hash, SIGN_FORMAT.SIGN_PKCS1, sign))));
            if (rsa) {
                // verify resets the Signature object, so the message is fed again; the PKCS#1
                // signature over a precomputed digest is checked for RSA only.
                pkcs1.update(msg);
                assertTrue(pkcs1.verify(Base64.getDecoder().decode(scap.signHashData(pin, digest, hash, SIGN_FORMAT.SIGN_PKCS1, sign))));
            }
            try {
                // A wrong PIN throws CodeException with a nonzero code.
                scap.signMessage("000000", msg, hash, SIGN_FORMAT.SIGN_PKCS1, sign);
                fail("a wrong PIN signs nothing");
            } catch (CodeException e) {
                assertTrue(e.getCode() != 0);
            }
            try {
                scap.signMessage(pin, msg, hash, SIGN_FORMAT.SIGN_PKCS1, enc);
                fail("an encryption certificate does not sign");
            } catch (IllegalArgumentException expected) {
            }
        }
        // no certificate for a CA type not bought
        HttpResult<ApplyCertBean> again = MyOkHttpClient.getManagerInstance().getApiService().applyMultiCert("020001", "1", "SM2", "256", "", "",
                scap.generateCertReq(CERT_TYPE.CERT_SM2, pin, "020001"), u.realName, "0", u.idNumber, u.telephoneNum, u.userId, "", "P1003", "00").blockingFirst();
        // A CA type with no paid order is refused with the purchase prompt instead of a
        // certificate.
        assertEquals("请先购买证书", again.header.msg);
    }

    private static boolean verify(CMSSignedData data, X509CertificateHolder cert, BouncyCastleProvider bc) throws Exception {
        // Only the first signer is checked.
        SignerInformation signer = data.getSignerInfos().getSigners().iterator().next();
        return signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(bc).build(cert));
    }
}
