// Stand-in for the native side ("cfcaSign" library) of the PDF SDK's certificate class: a Robolectric
// shadow of CFCACertificateImpl.parseCertificate that parses the X.509 certificate with BouncyCastle
// and fills the object as the native code does, with the SM2 Z value for SM2 keys.
package com.lorvatix.mobile.shadows;

import com.lorvatix.mobile.pdfreader.signature.impl.CFCACertificateImpl;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.RSAPublicKey;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

@Implements(CFCACertificateImpl.class)
public class ShadowCFCACertificateImpl {
    /** The SM2 signer id every party uses unless told otherwise (GM/T 0009). */
    private static final byte[] SM2_DEFAULT_ID = "1234567812345678".getBytes(StandardCharsets.US_ASCII);

    @RealObject
    private CFCACertificateImpl real;

    /** 0 when the DER bytes are a certificate; the type and usage codes are the SDK's enum orders. */
    @Implementation
    protected int parseCertificate(byte[] der) {
        try {
            X509CertificateHolder cert = new X509CertificateHolder(der);
            set("setSerialNumber", String.class, cert.getSerialNumber().toString(16).toUpperCase());
            set("setIssuerDN", String.class, cert.getIssuer().toString());
            set("setSubjectDN", String.class, cert.getSubject().toString());
            RDN[] cn = cert.getSubject().getRDNs(BCStyle.CN);
            set("setSubjectCN", String.class, cn.length == 0 ? "" : IETFUtils.valueToString(cn[0].getFirst().getValue()));
            set("setNotBefore", long.class, cert.getNotBefore().getTime() / 1000);
            set("setNotAfter", long.class, cert.getNotAfter().getTime() / 1000);
            SubjectPublicKeyInfo key = cert.getSubjectPublicKeyInfo();
            boolean sm2 = GMObjectIdentifiers.sm2p256v1.equals(key.getAlgorithm().getParameters());
            int bits = sm2 ? 256 : RSAPublicKey.getInstance(key.parsePublicKey()).getModulus().bitLength();
            set("setCertType", int.class, sm2 ? 2 : bits <= 1024 ? 0 : 1);
            KeyUsage usage = KeyUsage.fromExtensions(cert.getExtensions());
            boolean sign = usage == null || usage.hasUsages(KeyUsage.digitalSignature) || usage.hasUsages(KeyUsage.nonRepudiation);
            boolean encrypt = usage == null || usage.hasUsages(KeyUsage.keyEncipherment) || usage.hasUsages(KeyUsage.dataEncipherment)
                    || usage.hasUsages(KeyUsage.keyAgreement);
            set("setKeyUsage", int.class, (sign ? 1 : 0) + (encrypt ? 2 : 0));
            if (sm2) {
                set("setzValue", byte[].class, zValue(key));
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Z = SM3(ENTL || ID || a || b || xG || yG || xA || yA), the prefix of every SM2 signed message. */
    static byte[] zValue(SubjectPublicKeyInfo key) {
        X9ECParameters curve = GMNamedCurves.getByOID((ASN1ObjectIdentifier) key.getAlgorithm().getParameters());
        ECPoint q = curve.getCurve().decodePoint(key.getPublicKeyData().getBytes()).normalize();
        SM3Digest digest = new SM3Digest();
        int bits = SM2_DEFAULT_ID.length * 8;
        digest.update((byte) (bits >> 8));
        digest.update((byte) bits);
        digest.update(SM2_DEFAULT_ID, 0, SM2_DEFAULT_ID.length);
        ECPoint g = curve.getG().normalize();
        for (BigInteger v : new BigInteger[]{curve.getCurve().getA().toBigInteger(), curve.getCurve().getB().toBigInteger(),
                g.getAffineXCoord().toBigInteger(), g.getAffineYCoord().toBigInteger(),
                q.getAffineXCoord().toBigInteger(), q.getAffineYCoord().toBigInteger()}) {
            byte[] bytes = BigIntegers.asUnsignedByteArray(32, v);
            digest.update(bytes, 0, bytes.length);
        }
        byte[] z = new byte[32];
        digest.doFinal(z, 0);
        return z;
    }

    private void set(String setter, Class<?> type, Object value) throws ReflectiveOperationException {
        call(real, setter, type, value);
    }

    /** Calls a setter of the SDK's Java side, as the native code does whatever its access. */
    static void call(Object target, String setter, Class<?> type, Object value) throws ReflectiveOperationException {
        Method method = target.getClass().getDeclaredMethod(setter, type);
        method.setAccessible(true);
        method.invoke(target, value);
    }
}
