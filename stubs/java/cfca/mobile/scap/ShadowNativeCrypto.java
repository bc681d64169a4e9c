/*
 * Stand-in for the crypto SDK's native side (the library behind cfca.mobile.scap.NativeCrypto, which
 * can't be had): a Robolectric shadow registered in robolectric.properties, doing the work in Java
 * with java.security and BouncyCastle. Key pairs (RSA, SM2) and PKCS#10 requests are real; private
 * keys are kept in the app's files (scap/), encrypted under the PIN (PKCS#8, PBES2 with AES-256);
 * an issued certificate pair is imported against its pending key; signatures are PKCS#1 or
 * PKCS#7 (CMS) over a message or a precomputed hash. A wrong PIN or an unknown serial answers a
 * non-zero code. Arguments are read in the order SCAP passes them (see each method).
 */
package cfca.mobile.scap;

import android.content.Context;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSAbsentContent;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.DefaultSignedAttributeTableGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.operator.DefaultDigestAlgorithmIdentifierFinder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfoBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEInputDecryptorProviderBuilder;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEOutputEncryptorBuilder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.RSAKey;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(className = "cfca.mobile.scap.NativeCrypto")
public class ShadowNativeCrypto {
    static final int UNKNOWN_CERT = 0x30000001, WRONG_PIN = 0x30000002, BAD_DATA = 0x30000003, NO_KEY = 0x30000004;
    private static final Provider BC = new BouncyCastleProvider();
    private static final String[] HASH = {"SHA1", "SHA256", "SM3"};
    private File dir;

    @Implementation
    protected void init(Context context, int version) {
        dir = new File(context.getFilesDir(), "scap");
    }

    private File file(String name) {
        dir.mkdirs();
        return new File(dir, name);
    }

    /** SCAP passes (dn, pin, certType, certSys): CERT_TYPE 0 RSA-1024, 1 RSA-2048, 2 SM2. */
    @Implementation
    protected JniResult<byte[]> createP10Request(String dn, String pin, int certType, int certSys) {
        try {
            KeyPairGenerator generator;
            if (certType == 2) {
                generator = KeyPairGenerator.getInstance("EC", BC);
                generator.initialize(new ECGenParameterSpec("sm2p256v1"));
            } else {
                generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(certType == 0 ? 1024 : 2048);
            }
            KeyPair pair = generator.generateKeyPair();
            byte[] request = new JcaPKCS10CertificationRequestBuilder(new X500Name(dn), pair.getPublic())
                    .build(new JcaContentSignerBuilder(certType == 2 ? "SM3withSM2" : "SHA256withRSA").setProvider(BC).build(pair.getPrivate()))
                    .getEncoded();
            byte[] sealed = new PKCS8EncryptedPrivateKeyInfoBuilder(PrivateKeyInfo.getInstance(pair.getPrivate().getEncoded()))
                    .build(new JcePKCSPBEOutputEncryptorBuilder(NISTObjectIdentifiers.id_aes256_CBC).setProvider(BC).build(pin.toCharArray()))
                    .getEncoded();
            Files.write(file("pending-" + keyId(pair.getPublic().getEncoded()) + ".key").toPath(), sealed);
            return new JniResult<>(0, request);
        } catch (Exception e) {
            return new JniResult<>(BAD_DATA, null);
        }
    }

    /** SCAP passes (signCert, encCert, encPrivateKey as received, isSM2). */
    @Implementation
    protected int importDoubleCert(byte[] signCert, byte[] encCert, String encPrivateKey, boolean isSM2) {
        try {
            X509CertificateHolder sign = new X509CertificateHolder(signCert), enc = new X509CertificateHolder(encCert);
            File pending = file("pending-" + keyId(sign.getSubjectPublicKeyInfo().getEncoded()) + ".key");
            if (!pending.exists()) return NO_KEY;
            Files.write(file(serial(sign) + ".cer").toPath(), signCert);
            Files.move(pending.toPath(), file(serial(sign) + ".key").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            Files.write(file(serial(enc) + ".cer").toPath(), encCert);
            // the encryption key stays as the CA sent it, enveloped to the signing key
            Files.write(file(serial(enc) + ".env").toPath(), encPrivateKey.getBytes("UTF-8"));
            return 0;
        } catch (Exception e) {
            return BAD_DATA;
        }
    }

    @Implementation
    protected JniResult<List<CFCACertificate>> getAllCert() {
        List<CFCACertificate> list = new ArrayList<>();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".cer"));
        try {
            for (File f : files == null ? new File[0] : files) list.add(parse(Files.readAllBytes(f.toPath())));
        } catch (Exception e) {
            return new JniResult<>(BAD_DATA, null);
        }
        Collections.sort(list, (a, b) -> a.getNotBefore().compareTo(b.getNotBefore()));
        return new JniResult<>(0, list);
    }

    private static CFCACertificate parse(byte[] der) throws Exception {
        X509CertificateHolder holder = new X509CertificateHolder(der);
        X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509", BC)
                .generateCertificate(new java.io.ByteArrayInputStream(der));
        KeyUsage ku = KeyUsage.fromExtensions(holder.getExtensions());
        int usage = ku == null ? 0 : (ku.hasUsages(KeyUsage.digitalSignature) || ku.hasUsages(KeyUsage.nonRepudiation) ? 1 : 0)
                | (ku.hasUsages(KeyUsage.keyEncipherment) || ku.hasUsages(KeyUsage.dataEncipherment) || ku.hasUsages(KeyUsage.keyAgreement) ? 2 : 0);
        int type = x509.getPublicKey() instanceof RSAKey ? (((RSAKey) x509.getPublicKey()).getModulus().bitLength() <= 1024 ? 0 : 1) : 2;
        String cn = holder.getSubject().getRDNs(BCStyle.CN).length == 0 ? ""
                : holder.getSubject().getRDNs(BCStyle.CN)[0].getFirst().getValue().toString();
        return new CFCACertificateImpl.Builder().certType(type).usage(usage).serialNumber(serial(holder))
                .notBefore(holder.getNotBefore().getTime() / 1000).notAfter(holder.getNotAfter().getTime() / 1000)
                .subjectDN(x509.getSubjectX500Principal().toString()).subjectCN(cn)
                .issuerDN(x509.getIssuerX500Principal().toString()).content(der).build();
    }

    /** SCAP passes (pin, message, HASH_TYPE, SIGN_FORMAT, serial): PKCS#1, PKCS#7 attached or detached. */
    @Implementation
    protected JniResult<byte[]> signMsg(String pin, byte[] msg, int hash, int format, String serial) {
        return sign(pin, msg, false, hash, format, serial);
    }

    /** SCAP passes (pin, digest, HASH_TYPE, SIGN_FORMAT, serial): the digest was computed by the caller. */
    @Implementation
    protected JniResult<byte[]> signHashData(String pin, byte[] digest, int hash, int format, String serial) {
        return sign(pin, digest, true, hash, format, serial);
    }

    private JniResult<byte[]> sign(String pin, byte[] data, boolean prehashed, int hash, int format, String serial) {
        File cer = file(serial + ".cer"), key = file(serial + ".key");
        if (!cer.exists() || !key.exists()) return new JniResult<>(UNKNOWN_CERT, null);
        PrivateKey privateKey;
        X509Certificate cert;
        try {
            PrivateKeyInfo info = new PKCS8EncryptedPrivateKeyInfo(Files.readAllBytes(key.toPath()))
                    .decryptPrivateKeyInfo(new JcePKCSPBEInputDecryptorProviderBuilder().setProvider(BC).build(pin.toCharArray()));
            privateKey = new JcaPEMKeyConverter().setProvider(BC).getPrivateKey(info);
            cert = (X509Certificate) CertificateFactory.getInstance("X.509", BC)
                    .generateCertificate(new java.io.ByteArrayInputStream(Files.readAllBytes(cer.toPath())));
        } catch (Exception e) {
            return new JniResult<>(WRONG_PIN, null);
        }
        try {
            boolean sm2 = privateKey instanceof ECPrivateKey;
            String algorithm = HASH[hash] + "with" + (sm2 ? "SM2" : "RSA");
            if (format == 0) {
                if (!prehashed) {
                    Signature s = Signature.getInstance(algorithm, BC);
                    s.initSign(privateKey);
                    s.update(data);
                    return new JniResult<>(0, s.sign());
                }
                if (sm2) return new JniResult<>(0, sm2SignDigest((org.bouncycastle.jce.interfaces.ECPrivateKey) privateKey, data));
                Signature s = Signature.getInstance("NONEwithRSA", BC);
                s.initSign(privateKey);
                s.update(new DigestInfo(new AlgorithmIdentifier(new DefaultDigestAlgorithmIdentifierFinder().find(HASH[hash]).getAlgorithm(), DERNull.INSTANCE), data).getEncoded());
                return new JniResult<>(0, s.sign());
            }
            JcaSignerInfoGeneratorBuilder signer = new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().setProvider(BC).build());
            if (prehashed) {
                // the caller's digest is the signed messageDigest attribute; the content stays out
                signer.setSignedAttributeGenerator(new DefaultSignedAttributeTableGenerator(new AttributeTable(
                        new Attribute(CMSAttributes.messageDigest, new DERSet(new DEROctetString(data))))));
            }
            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            generator.addSignerInfoGenerator(signer.build(new JcaContentSignerBuilder(algorithm).setProvider(BC).build(privateKey), cert));
            generator.addCertificates(new JcaCertStore(Collections.singletonList(cert)));
            return new JniResult<>(0, generator.generate(prehashed ? new CMSAbsentContent() : new CMSProcessableByteArray(data), format == 1).getEncoded());
        } catch (Exception e) {
            return new JniResult<>(BAD_DATA, null);
        }
    }

    /** SM2 over a given e (GB/T 32918.2): the digest already covers Z and the message. */
    private static byte[] sm2SignDigest(org.bouncycastle.jce.interfaces.ECPrivateKey key, byte[] e) throws Exception {
        BigInteger n = key.getParameters().getN(), d = key.getD(), z = new BigInteger(1, e), r, s;
        SecureRandom random = new SecureRandom();
        do {
            BigInteger k = new BigInteger(n.bitLength(), random).mod(n.subtract(BigInteger.ONE)).add(BigInteger.ONE);
            ECPoint p = key.getParameters().getG().multiply(k).normalize();
            r = z.add(p.getAffineXCoord().toBigInteger()).mod(n);
            s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
            if (r.signum() == 0 || r.add(k).equals(n)) s = BigInteger.ZERO;
        } while (s.signum() == 0);
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(r));
        v.add(new ASN1Integer(s));
        return new DERSequence(v).getEncoded();
    }

    /** Serial numbers as the SDK shows them: upper-case hex. */
    static String serial(X509CertificateHolder holder) {
        return holder.getSerialNumber().toString(16).toUpperCase();
    }

    private static String keyId(byte[] publicKeyInfo) throws Exception {
        byte[] bits = org.bouncycastle.asn1.x509.SubjectPublicKeyInfo.getInstance(publicKeyInfo).getPublicKeyData().getBytes();
        return new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(bits)).toString(16);
    }
}
