/*
 * Part of the backend stand-in (see Backend): certificates. The CA catalogue and the trading
 * platforms (seed data), a test CA (RSA and SM2) that issues real X.509 certificate pairs from the
 * app's PKCS#10 requests, each user's certificates, the effective status computed from them and
 * from the paid orders and redeemed activation cards (PayApi), the certificate (transaction)
 * password, and the operation log.
 */
package backend;

import com.garsator.expertsign.app.bean.ApplyCertBean;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.bean.CaStatusBean;
import com.garsator.expertsign.app.bean.CertBean;
import com.garsator.expertsign.app.bean.CertRecordBean;
import com.garsator.expertsign.app.bean.PagingBean;
import com.garsator.expertsign.app.bean.SupportPlatformBean;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyAgreeRecipientInfoGenerator;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAKey;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CertApi {
    static final Provider BC = new BouncyCastleProvider();
    static final long DAY = 24L * 3600 * 1000;
    /** A certificate this close to its end is due for renewal ("03"). */
    static final long RENEW_BEFORE = 30 * DAY;

    /** A trading platform: its admission fee and the CA types it accepts. */
    public static class Platform {
        public final String code, name, letter;
        public float fee, oldFee;
        public final List<String> caOrgTypes = new ArrayList<>();

        Platform(String code, String name, String letter, float fee, float oldFee, String... caOrgTypes) {
            this.code = code;
            this.name = name;
            this.letter = letter;
            this.fee = fee;
            this.oldFee = oldFee;
            for (String t : caOrgTypes) this.caOrgTypes.add(t);
        }
    }

    /** A CA type of the catalogue (CaBean's fields) and its price. */
    public static class CaType {
        public final String caOrgType, caOrgName, algorithmType, signType, hashType, caType;
        public float price, oldPrice;

        CaType(String caOrgType, String caOrgName, String algorithmType, String signType, String hashType, String caType, float price, float oldPrice) {
            this.caOrgType = caOrgType;
            this.caOrgName = caOrgName;
            this.algorithmType = algorithmType;
            this.signType = signType;
            this.hashType = hashType;
            this.caType = caType;
            this.price = price;
            this.oldPrice = oldPrice;
        }

        boolean rsa() {
            return "01".equals(algorithmType);
        }
    }

    /** A certificate pair the test CA issued to a user. */
    public static class Cert {
        public String userId, certSn, encCertSn, caOrgType, platformCode, dn;
        public Date notBefore, notAfter;
        public X509Certificate signCert;
        /** "01" valid, "02" replaced by a later issue. */
        public String status = "01";
    }

    public final Map<String, Platform> platforms = new LinkedHashMap<>();
    public final Map<String, CaType> caTypes = new LinkedHashMap<>();
    public final List<Cert> certs = new ArrayList<>();
    public final List<CertRecordBean> log = new ArrayList<>();
    private final KeyPair rsaCa, sm2Ca;
    private final X509Certificate rsaCaCert, sm2CaCert;
    private final Backend backend;

    private CertApi(Backend backend) throws Exception {
        this.backend = backend;
        caTypes.put("010001", new CaType("010001", "测试CA（国密）", "00", "02", "03", "01", 120, 200));
        caTypes.put("010002", new CaType("010002", "测试CA（RSA）", "01", "01", "02", "01", 100, 100));
        caTypes.put("020001", new CaType("020001", "测试CA机构证书", "00", "02", "03", "00", 300, 300));
        platforms.put("P1001", new Platform("P1001", "阳光采购交易平台", "Y", 200, 300, "010001", "010002"));
        platforms.put("P1002", new Platform("P1002", "公共资源交易中心", "G", 150, 150, "010001"));
        platforms.put("P1003", new Platform("P1003", "电子招标投标平台", "D", 100, 100, "010002", "020001"));
        // The test CA is fixed (testca.pem: RSA key and certificate, SM2 key and certificate), so the
        // app's trusted roots (assets/certChain) and revocation lists (assets/crl) can hold it.
        List<Object> ca = new ArrayList<>();
        try (PEMParser pem = new PEMParser(new InputStreamReader(CertApi.class.getResourceAsStream("testca.pem"), StandardCharsets.US_ASCII))) {
            for (Object o; (o = pem.readObject()) != null; ) ca.add(o);
        }
        JcaX509CertificateConverter converter = new JcaX509CertificateConverter().setProvider(BC);
        JcaPEMKeyConverter keys = new JcaPEMKeyConverter().setProvider(BC);
        rsaCaCert = converter.getCertificate((X509CertificateHolder) ca.get(1));
        sm2CaCert = converter.getCertificate((X509CertificateHolder) ca.get(3));
        rsaCa = new KeyPair(rsaCaCert.getPublicKey(), keys.getPrivateKey((PrivateKeyInfo) ca.get(0)));
        sm2Ca = new KeyPair(sm2CaCert.getPublicKey(), keys.getPrivateKey((PrivateKeyInfo) ca.get(2)));
    }

    static CertApi register(Backend b) {
        CertApi api;
        try {
            api = new CertApi(b);
        } catch (Exception e) {
            throw new IllegalStateException("backend: test CA", e);
        }
        b.route("scanning/applyMultiCert", c -> api.issue(c, c.user(), c.required("caCode", "请选择证书"), null, c.field("notAfter")));
        b.route("scanning/applyUpdateMultiCert", c -> api.issue(c, c.user(), c.required("caCode", "请选择证书"), api.own(c), null));
        b.route("scanning/applyReissueMultiCert", c -> {
            Cert old = api.own(c);
            return api.issue(c, c.user(), c.required("caCode", "请选择证书"), old, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(old.notAfter));
        });
        b.route("payApply/getCaEffectiveStatus", c -> api.status(c.user(), c.field("platformCode"), c.field("caOrgType")));
        b.route("payApply/getSignCaStatus", c -> api.status(c.user(), null, c.field("caOrgType")));
        b.route("user/setTransactionPassword", c -> {
            User u = api.self(c);
            u.transactionPassword = api.password(c, "password");
            u.isHavePinCode = "01";
            return null;
        });
        b.route("user/verificationTransactionPassword", c -> {
            api.checkPassword(api.self(c), api.password(c, "password"));
            return null;
        });
        b.route("user/updateUserPassword", c -> {
            User u = api.self(c);
            api.checkPassword(u, api.password(c, "password"));
            u.transactionPassword = api.password(c, "newPassword");
            return null;
        });
        b.route("user/updateResetPassword", c -> {
            User u = api.self(c);
            if (!b.account.useMobileVerifyId(c.field("mobileVerifyId"), u)) throw new Backend.Fail("1", "验证已失效，请重新获取验证码");
            u.transactionPassword = api.password(c, "password");
            u.isHavePinCode = "01";
            return null;
        });
        b.route("operationLogController/getCaRecordList", c -> api.records(c, c.user()));
        b.route("operationLogController/listOperationLogPages", c -> {
            List<CertRecordBean> all = api.records(c, c.user());
            int page = Math.max(1, c.intField("page", 1)), size = Math.max(1, c.intField("pageSize", 15));
            PagingBean<CertRecordBean> p = new PagingBean<>();
            p.records = new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
            p.total = String.valueOf(all.size());
            p.size = String.valueOf(size);
            p.current = String.valueOf(page);
            p.pages = String.valueOf((all.size() + size - 1) / size);
            return p;
        });
        b.route("tSCaApply/getCaAuthorizeList", c -> api.userCas(c.user(), c.field("caType")));
        b.route("tSCaApply/getAllCaTypeList", c -> {
            User u = c.user();
            List<CaBean> list = new ArrayList<>();
            for (CaType t : api.caTypes.values()) {
                if (c.field("caType") == null || c.field("caType").isEmpty() || t.caType.equals(c.field("caType"))) list.add(api.caBean(u, t, null));
            }
            return list;
        });
        b.route("tSCaApply/getCaSupportPlatform", c -> api.platformsOf(c.user(), c.required("caOrgType", "请选择证书"), false));
        b.route("tSCaApply/listCaAvailablePlatform", c -> api.platformsOf(c.user(), c.required("caOrgType", "请选择证书"), true));
        b.route("tSCaApply/getPlatformAvailableCaList", c -> api.platformCas(c.user(), c.field("platformCode")));
        b.route("tSCaApply/getPlatformSupportCaList", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("caTypeUserList", api.platformCas(c.user(), c.field("platformCode")));
            return m;
        });
        b.route("interConnectionPlatform/getPlatformByCode", c -> api.platformBean(c.user(), api.platform(c.required("platformCode", "平台编码为空"))));
        b.route("tSCaApply/getPurchasedPlatform", c -> {
            User u = c.user();
            List<SupportPlatformBean> list = new ArrayList<>();
            for (Platform p : api.platforms.values()) {
                if (b.pay.platformPaidUntil(u, p.code) != null) list.add(api.platformBean(u, p));
            }
            return list;
        });
        return api;
    }

    private User self(Backend.Call c) throws Backend.Fail {
        User u = c.user();
        if (!u.telephoneNum.equals(c.field("telephoneNum"))) throw new Backend.Fail("1", "手机号与当前账号不符");
        return u;
    }

    /** Passwords arrive Base64-encoded; the certificate password is six digits. */
    private String password(Backend.Call c, String key) throws Backend.Fail {
        String pw;
        try {
            pw = new String(Base64.getDecoder().decode(c.required(key, "请输入密码")), "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            throw new Backend.Fail("1", "密码格式错误");
        }
        if (!pw.matches("\\d{6}")) throw new Backend.Fail("1", "请输入6位数字密码");
        return pw;
    }

    private void checkPassword(User u, String pw) throws Backend.Fail {
        if (u.transactionPassword == null) throw new Backend.Fail("1", "请先设置证书密码");
        if (!u.transactionPassword.equals(pw)) throw new Backend.Fail("107", "证书密码错误");
    }

    public Platform platform(String code) throws Backend.Fail {
        Platform p = code == null ? null : platforms.get(code);
        if (p == null) throw new Backend.Fail("1", "平台不存在");
        return p;
    }

    public CaType caType(String caOrgType) throws Backend.Fail {
        CaType t = caOrgType == null ? null : caTypes.get(caOrgType);
        if (t == null) throw new Backend.Fail("1", "证书类型不存在");
        return t;
    }

    /** The user's valid certificate of a CA type (the latest), or null. */
    public Cert certOf(User u, String caOrgType) {
        Cert found = null;
        for (Cert c : certs) {
            if (c.userId.equals(u.userId) && c.caOrgType.equals(caOrgType) && "01".equals(c.status)) found = c;
        }
        return found;
    }

    /** The user's certificate named by serialNo (renew / reissue). */
    private Cert own(Backend.Call c) throws Backend.Fail {
        String sn = c.required("serialNo", "证书序列号为空");
        for (Cert cert : certs) {
            if (cert.certSn.equalsIgnoreCase(sn) && cert.userId.equals(c.user().userId)) return cert;
        }
        throw new Backend.Fail("1", "证书不存在");
    }

    /**
     * "00" usable, "01" the platform's fee unpaid, "02" the CA not bought, "03" the certificate
     * expired or near its end. No platform (the file-signing flow) skips the platform fee.
     */
    public CaStatusBean status(User u, String platformCode, String caOrgType) throws Backend.Fail {
        CaType t = caType(caOrgType);
        CaStatusBean s = new CaStatusBean();
        s.userId = u.userId;
        s.caOrgType = t.caOrgType;
        s.caType = t.caType;
        Cert cert = certOf(u, t.caOrgType);
        if (platformCode != null && !platformCode.isEmpty() && backend.pay.platformPaidUntil(u, platform(platformCode).code) == null) {
            s.effectiveStatus = "01";
        } else if (backend.pay.caPaidUntil(u, t.caOrgType) == null) {
            s.effectiveStatus = "02";
        } else if (cert != null && cert.notAfter.getTime() - System.currentTimeMillis() < RENEW_BEFORE) {
            s.effectiveStatus = "03";
        } else {
            s.effectiveStatus = "00";
        }
        return s;
    }

    /** Issues a certificate pair from the app's PKCS#10 (new, renewal of old, or reissue of old). */
    private ApplyCertBean issue(Backend.Call c, User u, String caOrgType, Cert old, String notAfter) throws Exception {
        CaType t = caType(caOrgType);
        if (u.realName.isEmpty() || u.idNumber.isEmpty()) throw new Backend.Fail("1", "请先完成实名认证");
        if (backend.pay.caPaidUntil(u, t.caOrgType) == null) throw new Backend.Fail("1", "请先购买证书");
        if (old == null && certOf(u, t.caOrgType) != null) throw new Backend.Fail("1", "证书已存在");
        PKCS10CertificationRequest csr;
        try {
            csr = new PKCS10CertificationRequest(Base64.getMimeDecoder().decode(c.required("csr", "证书请求为空")));
        } catch (RuntimeException | java.io.IOException e) {
            throw new Backend.Fail("1", "证书请求格式错误");
        }
        PublicKey key = new org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest(csr).setProvider(BC).getPublicKey();
        if (!csr.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(csr.getSubjectPublicKeyInfo()))) {
            throw new Backend.Fail("1", "证书请求签名无效");
        }
        if (t.rsa() != (key instanceof RSAKey)) throw new Backend.Fail("1", "证书请求算法与证书类型不符");
        Date from = new Date(System.currentTimeMillis() - 60000);
        Date to = new Date(System.currentTimeMillis() + 365 * DAY);
        if (notAfter != null && !notAfter.isEmpty()) {
            try {
                to = new SimpleDateFormat(notAfter.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(notAfter);
            } catch (java.text.ParseException ignored) {
            }
        }
        String dn = "CN=" + u.realName + "@" + u.idNumber + ",OU=" + t.caOrgName + ",O=Stand-in Backend,C=CN";
        X509Certificate sign = sign(key, dn, from, to, t.rsa(), KeyUsage.digitalSignature | KeyUsage.nonRepudiation);
        KeyPair encKeys = keyPair(t.rsa());
        X509Certificate enc = sign(encKeys.getPublic(), dn, from, to, t.rsa(),
                KeyUsage.keyEncipherment | KeyUsage.dataEncipherment | (t.rsa() ? 0 : KeyUsage.keyAgreement));
        if (old != null) old.status = "02";
        Cert cert = new Cert();
        cert.userId = u.userId;
        cert.certSn = sign.getSerialNumber().toString(16).toUpperCase();
        cert.encCertSn = enc.getSerialNumber().toString(16).toUpperCase();
        cert.caOrgType = t.caOrgType;
        cert.platformCode = c.field("platformCode");
        cert.dn = dn;
        cert.notBefore = from;
        cert.notAfter = to;
        cert.signCert = sign;
        certs.add(cert);
        log(u, t.caOrgType, cert.platformCode, old == null ? "01" : "02");

        CertBean reply = new CertBean();
        reply.header = new CertBean.HeaderBean();
        reply.header.txTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        reply.header.txType = old == null ? "applyCert" : "updateCert";
        reply.header.flowNo = backend.newId();
        reply.certInfo = new CertBean.CertInfoBean();
        reply.certInfo.certStatus = "01";
        reply.certInfo.notBefore = reply.header.txTime;
        reply.certInfo.notAfter = new SimpleDateFormat("yyyyMMddHHmmss").format(to);
        reply.certInfo.serialNo = cert.certSn;
        reply.certInfo.encSerialNo = cert.encCertSn;
        reply.certInfo.dn = dn;
        reply.certInfo.hashAlg = t.rsa() ? "SHA256" : "SM3";
        reply.certInfo.signatureCert = base64(sign.getEncoded(), t.rsa()) + "||" + base64(enc.getEncoded(), t.rsa())
                + "||" + Base64.getEncoder().encodeToString(envelope(encKeys, sign, t.rsa()));
        reply.resCode = "0";
        reply.resMsg = "成功";
        ApplyCertBean bean = new ApplyCertBean();
        bean.certSn = cert.certSn;
        bean.encCertSn = cert.encCertSn;
        bean.caApplyRet = backend.gson.toJson(reply);
        return bean;
    }

    /** SM2 certificates travel as comma-separated lines (the importer reads the comma as SM2). */
    private static String base64(byte[] der, boolean rsa) {
        String s = Base64.getEncoder().encodeToString(der);
        return rsa ? s : String.join(",", s.split("(?<=\\G.{64})"));
    }

    /** The encryption key pair's private key, enveloped (CMS) to the holder's signing certificate. */
    private static byte[] envelope(KeyPair encKeys, X509Certificate signCert, boolean rsa) throws Exception {
        CMSEnvelopedDataGenerator g = new CMSEnvelopedDataGenerator();
        if (rsa) {
            g.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(signCert).setProvider(BC));
        } else {
            KeyPair ephemeral = keyPair(false);
            g.addRecipientInfoGenerator(new JceKeyAgreeRecipientInfoGenerator(CMSAlgorithm.ECDH_SHA256KDF, ephemeral.getPrivate(),
                    ephemeral.getPublic(), CMSAlgorithm.AES128_WRAP).addRecipient(signCert).setProvider(BC));
        }
        return g.generate(new CMSProcessableByteArray(encKeys.getPrivate().getEncoded()),
                new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES128_CBC).setProvider(BC).build()).getEncoded();
    }

    static KeyPair keyPair(boolean rsa) throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance(rsa ? "RSA" : "EC", BC);
        if (rsa) g.initialize(2048);
        else g.initialize(new ECGenParameterSpec("sm2p256v1"));
        return g.generateKeyPair();
    }

    private X509Certificate sign(PublicKey key, String dn, Date from, Date to, boolean rsa, int usage) throws Exception {
        X509Certificate ca = rsa ? rsaCaCert : sm2CaCert;
        X509CertificateHolder h = new JcaX509v3CertificateBuilder(ca.getSubjectX500Principal(), new BigInteger(64, backend.random).setBit(62),
                from, to, new javax.security.auth.x500.X500Principal(new X500Name(dn).toString()), key)
                .addExtension(Extension.keyUsage, true, new KeyUsage(usage))
                .build(new JcaContentSignerBuilder(rsa ? "SHA256withRSA" : "SM3withSM2").setProvider(BC).build((rsa ? rsaCa : sm2Ca).getPrivate()));
        return new JcaX509CertificateConverter().setProvider(BC).getCertificate(h);
    }

    /** The test CA's certificate for an algorithm type ("01" RSA, else SM2): a signature's trust anchor. */
    public X509Certificate caCertificate(boolean rsa) {
        return rsa ? rsaCaCert : sm2CaCert;
    }

    /** Appends an operation record (filter "07": 01 apply, 02 update, 03 sign, 04 login, 05 bind). */
    public void log(User u, String caOrgType, String platformCode, String operationType) {
        CertRecordBean r = new CertRecordBean();
        CaType t = caTypes.get(caOrgType);
        Platform p = platformCode == null ? null : platforms.get(platformCode);
        r.userId = u.userId;
        r.realName = u.realName;
        r.personName = u.realName;
        r.caOrgType = caOrgType;
        r.caOrgName = t == null ? "" : t.caOrgName;
        r.algorithmType = t == null ? "" : t.algorithmType;
        r.platformCode = p == null ? "" : p.code;
        r.platformName = p == null ? "" : p.name;
        r.platformDownUrl = "";
        r.operationType = operationType;
        for (String[] row : backend.common.conditions.get("07")) {
            if (row.length > 1 && row[0].equals(operationType)) r.operation = row[1];
        }
        r.createTime = Backend.now();
        r.startTime = r.createTime;
        r.endTime = r.createTime;
        log.add(0, r);
    }

    /** The user's records, newest first, filtered by the keys the request sends. */
    private List<CertRecordBean> records(Backend.Call c, User u) {
        List<CertRecordBean> list = new ArrayList<>();
        String from = c.field("startTime"), to = c.field("endTime"), name = c.field("platformName");
        for (CertRecordBean r : log) {
            if (!r.userId.equals(u.userId)) continue;
            if (!empty(c.field("caOrgType")) && !c.field("caOrgType").equals(r.caOrgType)) continue;
            if (!empty(c.field("algorithmType")) && !c.field("algorithmType").equals(r.algorithmType)) continue;
            if (!empty(c.field("operationType")) && !("," + c.field("operationType") + ",").contains("," + r.operationType + ",")) continue;
            if (!empty(name) && !r.platformName.contains(name)) continue;
            if (!empty(from) && r.createTime.compareTo(from) < 0) continue;
            if (!empty(to) && r.createTime.substring(0, Math.min(to.length(), 19)).compareTo(to) > 0) continue;
            list.add(r);
        }
        return list;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A catalogue entry as the app shows it, with the user's certificate when there is one. */
    CaBean caBean(User u, CaType t, String platformCode) {
        CaBean b = new CaBean();
        b.id = t.caOrgType;
        b.caOrgType = t.caOrgType;
        b.caOrgName = t.caOrgName;
        b.algorithmType = t.algorithmType;
        b.signType = t.signType;
        b.hashType = t.hashType;
        b.caType = t.caType;
        // SM2 needs the signer's key before the platform hands out what to sign ("03": the app
        // registers its certificate, then fetches the originals); RSA signs what the QR carries
        b.flowType = t.rsa() ? "01" : "03";
        b.platformCode = platformCode;
        b.caLogoDownUrl = "";
        int n = 0;
        for (Platform p : platforms.values()) n += p.caOrgTypes.contains(t.caOrgType) ? 1 : 0;
        b.supportPlatformNum = String.valueOf(n);
        Cert cert = certOf(u, t.caOrgType);
        String paid = backend.pay.caPaidUntil(u, t.caOrgType);
        // "01" (an application under way) hides the entry from the certificate choice; issuing is immediate here
        b.applyState = "00";
        b.validStatus = paid != null ? "01" : "00";
        if (cert != null) {
            b.certSn = cert.certSn;
            b.encCertSn = cert.encCertSn;
            b.startTime = new SimpleDateFormat("yyyy-MM-dd").format(cert.notBefore);
            b.endTime = new SimpleDateFormat("yyyy-MM-dd").format(cert.notAfter);
        }
        b.caEffectiveDate = cert != null ? b.endTime : paid != null ? paid : "";
        return b;
    }

    /** The user's own CAs: those bought or holding a certificate. */
    private List<CaBean> userCas(User u, String caType) {
        List<CaBean> list = new ArrayList<>();
        for (CaType t : caTypes.values()) {
            if (!empty(caType) && !t.caType.equals(caType)) continue;
            if (certOf(u, t.caOrgType) != null || backend.pay.caPaidUntil(u, t.caOrgType) != null) list.add(caBean(u, t, null));
        }
        return list;
    }

    private List<CaBean> platformCas(User u, String platformCode) throws Backend.Fail {
        List<CaBean> list = new ArrayList<>();
        for (String type : platform(platformCode).caOrgTypes) list.add(caBean(u, caTypes.get(type), platformCode));
        return list;
    }

    /** Platforms accepting a CA type; available = those whose fee the user has paid. */
    private List<SupportPlatformBean> platformsOf(User u, String caOrgType, boolean available) throws Backend.Fail {
        caType(caOrgType);
        List<SupportPlatformBean> list = new ArrayList<>();
        for (Platform p : platforms.values()) {
            if (!p.caOrgTypes.contains(caOrgType)) continue;
            if (!available || backend.pay.platformPaidUntil(u, p.code) != null) list.add(platformBean(u, p));
        }
        return list;
    }

    SupportPlatformBean platformBean(User u, Platform p) {
        SupportPlatformBean b = new SupportPlatformBean();
        String until = backend.pay.platformPaidUntil(u, p.code);
        b.platformCode = p.code;
        b.platformName = p.name;
        b.platformShortname = p.name;
        b.belongLetter = p.letter;
        b.platformDownUrl = "";
        b.chargingMethod = p.fee > 0 ? "01" : "00";
        b.isPay = until != null ? "01" : "00";
        b.endDate = until == null ? "" : until;
        b.platformEffective = b.isPay;
        b.validityStatus = b.isPay;
        b.areaCode = "";
        b.province = "";
        b.industryCode = "";
        b.platformClassify = "";
        b.platformNet = "";
        b.caCertification = "01";
        b.checkCertification = "01";
        b.publicChainCertification = "00";
        b.starPlatform = "00";
        return b;
    }
}
