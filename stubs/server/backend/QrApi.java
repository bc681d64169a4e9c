/*
 * Part of the backend stand-in (see Backend): QR scan sessions. A trading platform (an outside
 * system; the tests and the start command stand in for it through session/qrText/qrImage) opens a
 * session and shows its QR code; the app scans it, marks it scanned, and completes it by logging
 * in, signing, binding or assigning a cloud certificate. Every signature is verified against the
 * certificate the test CA issued to the user (CertApi), over the original the session holds, and
 * the outcome is recorded on the session for the platform to read.
 */
package backend;

import com.garsator.expertsign.app.bean.AllOrgListBean;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.bean.CaNoIdentityBean;
import com.garsator.expertsign.app.bean.QRCodeBean;
import com.garsator.expertsign.app.bean.SignInfoBean;
import com.garsator.expertsign.app.bean.SignInfoListBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.DefaultDigestAlgorithmIdentifierFinder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class QrApi {

    /** One QR task: what the platform asks (the QR's fields) and what became of it. */
    public static class Session {
        public final QRCodeBean qr = new QRCodeBean();
        /** The phone that scanned it, the certificate that completed it, and how. */
        public String scannedBy, certSn, outcome;
        /** The certificate registered for the task (setSignCertInfo, binding for type 13). */
        public X509Certificate signCert;
        /** Batches the platform still waits to have signed (continuous sealing by PId). */
        public final List<List<SignInfoListBean>> batches = new ArrayList<>();
        /** Signatures verified so far; the platform closed continuous mode; the app left it. */
        public int verified;
        public boolean platformExited, appExited;
        /** The organisation bound (type 11). */
        public String orgId;
    }

    /** By TId (continuous sealing finds its task by PId). */
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Organisations on each platform that users can sign in for: {platformCode, orgId, orgCode}. */
    public final List<String[]> orgs = new ArrayList<>();
    private final Backend backend;

    private QrApi(Backend backend) {
        this.backend = backend;
        orgs.add(new String[]{"P1001", "ORG-1", "91110000100000001A"});
        orgs.add(new String[]{"P1002", "ORG-2", "91110000100000002B"});
        orgs.add(new String[]{"P1003", "ORG-3", "91110000100000003C"});
    }

    static QrApi register(Backend b) {
        QrApi api = new QrApi(b);
        b.route("scanning/setQRCodeIsScaned", c -> {
            User u = c.user();
            Session s = api.open(c.required("TId", "二维码无效"));
            if (!s.qr.QRCodeType.equals(c.field("QRCodeType")) || !u.telephoneNum.equals(c.field("telephoneNum"))) {
                throw new Backend.Fail("1", "二维码信息不符");
            }
            s.scannedBy = u.telephoneNum;
            return null;
        });
        b.route("scanning/appGetQRCodeDetailFromAppServer", c -> {
            c.user();
            Session s = api.open(c.required("TId", "二维码无效"));
            if (!s.qr.QRCodeType.equals(c.field("QRCodeType"))) throw new Backend.Fail("1", "二维码信息不符");
            return s.qr;
        });
        b.route("scanning/getSignHashInfo", c -> {
            c.user();
            Session s = api.open(c.required("TId", "二维码无效"));
            if (s.signCert == null) throw new Backend.Fail("1", "签名信息尚未就绪");
            JsonObject o = new JsonObject();
            for (String k : new String[]{"message", "TId", "hashCode", "personalTransactionCode", "unifiedTransactionCode", "hashCodeList", "messageList"}) {
                o.add(k, b.gson.toJsonTree(s.qr).getAsJsonObject().get(k));
            }
            return b.gson.fromJson(o, SignInfoBean.class);
        });
        b.route("scanning/setSignCertInfo", c -> {
            User u = c.user();
            Session s = api.open(c.required("TId", "二维码无效"));
            s.signCert = api.issued(u, c.field("signCertSn"), c.field("pubCert")).signCert;
            return null;
        });
        b.route("scanning/appSetSignInfoToAppService", c -> {
            User u = c.user();
            Session s = api.open(c.required("TId", "二维码无效"));
            if ("10".equals(s.qr.QRCodeType) && !s.qr.signCertSn.equalsIgnoreCase(c.field("certSn"))) {
                throw new Backend.Fail("1", "请使用指定证书签名");
            }
            boolean hash = !"10".equals(s.qr.QRCodeType) && !CertApi.empty(s.qr.hashCode);
            String original = "10".equals(s.qr.QRCodeType) ? s.qr.signOriVal : hash ? s.qr.hashCode : s.qr.message;
            api.done(u, s, api.verify(u, c, original, hash, c.field("signatureValue")), "sign", "03");
            return null;
        });
        b.route("scanning/appSetLoginInfoToAppService", c -> {
            User u = c.user();
            Session s = api.open(c.required("TId", "二维码无效"));
            api.done(u, s, api.signedOrExcused(u, c, s), "login", "04");
            return null;
        });
        b.route("scanning/appSetBindingInfoToAppService", c -> {
            User u = c.user();
            Session s = api.open(c.required("TId", "二维码无效"));
            if (!String.valueOf(s.qr.platformUserId).equals(c.field("platformUserId"))
                    || !String.valueOf(s.qr.platformOrgCode).equals(c.field("platformOrgCode"))) {
                throw new Backend.Fail("1", "平台用户信息不符");
            }
            s.orgId = c.field("orgId");
            api.done(u, s, api.signedOrExcused(u, c, s), "bind", "05");
            return null;
        });
        b.route("scanning/appSetBindingInfoAndSignCertToAppService", c -> {
            User u = c.user();
            Session s = api.open(c.required("TId", "二维码无效"));
            if (!s.qr.PId.equals(c.field("PId"))) throw new Backend.Fail("1", "项目信息不符");
            CertApi.Cert cert = api.issued(u, c.field("certSn"), c.field("pubCert"));
            s.signCert = cert.signCert;
            s.certSn = cert.certSn;
            s.outcome = "bound";
            Backend.log("QR " + s.qr.TId + " project " + s.qr.PId + " bound to " + cert.certSn);
            b.certs.log(u, cert.caOrgType, s.qr.getPlatformCode(), "05");
            return null;
        });
        b.route("scanning/appGetSignHashListFromAppServer", c -> {
            c.user();
            Session s = api.byPid(c.required("PId", "项目编号为空"));
            if (s.signCert == null || s.batches.isEmpty()) throw new Backend.Fail("1", "暂无待签名信息");
            JsonObject o = b.gson.toJsonTree(s.qr).getAsJsonObject();
            o.add(!CertApi.empty(s.qr.hashCode) ? "hashCodeList" : "messageList", b.gson.toJsonTree(s.batches.get(0)));
            o.addProperty("signContinued", s.batches.size() > 1 ? "01" : "00");
            return b.gson.fromJson(o, CaNoIdentityBean.class);
        });
        b.route("scanning/appSetSignInfoListToAppServer", c -> {
            User u = c.user();
            Session s = api.byPid(c.required("PId", "项目编号为空"));
            if (s.batches.isEmpty()) throw new Backend.Fail("1", "暂无待签名信息");
            if (!s.certSn.equalsIgnoreCase(c.field("certSn"))) throw new Backend.Fail("1", "证书与绑定证书不符");
            api.verifyList(u, c, s, s.batches.get(0));
            s.batches.remove(0);
            return null;
        });
        b.route("scanning/setMultiSignInfo", c -> {
            User u = c.user();
            Session s = api.open(c.required("TId", "二维码无效"));
            api.verifyList(u, c, s, !CertApi.empty(s.qr.hashCode) ? s.qr.hashCodeList : s.qr.messageList);
            s.outcome = "sign";
            return null;
        });
        b.route("scanning/setUserAndCloudCertInfo", c -> {
            User u = c.user();
            Session s = api.open(c.required("TId", "二维码无效"));
            String caOrgType = c.required("caOrgType", "请选择证书");
            if (!s.qr.signOriVal.equals(c.field("signOriVal"))) throw new Backend.Fail("1", "签名原文不符");
            if (b.pay.caPaidUntil(u, caOrgType) == null) throw new Backend.Fail("1", "请先购买证书");
            s.outcome = "cloud:" + caOrgType;
            Backend.log("QR " + s.qr.TId + " cloud certificate " + caOrgType + " assigned");
            b.certs.log(u, caOrgType, s.qr.getPlatformCode(), "05");
            return null;
        });
        b.route("scanning/setCloudCertWithdrawInfo", c -> {
            User u = c.user();
            Session s = api.open(c.required("TId", "二维码无效"));
            if (!s.qr.signOriVal.equals(c.field("signOriVal")) || !s.qr.signCertSn.equalsIgnoreCase(c.field("signCertSn"))) {
                throw new Backend.Fail("1", "撤章信息不符");
            }
            CertApi.Cert cert = api.own(u, c.field("signCertSn"));
            s.certSn = cert.certSn;
            s.outcome = "withdrawn";
            Backend.log("QR " + s.qr.TId + " cloud certificate " + cert.certSn + " withdrawn");
            return null;
        });
        b.route("scanning/appGetExitNoticeFromAppServer", c -> {
            c.user();
            if (!api.byPid(c.required("PId", "项目编号为空")).platformExited) throw new Backend.Fail("1", "连续签章进行中");
            return null;
        });
        b.route("scanning/setExitNoticeToAppServer", c -> {
            c.user();
            api.byPid(c.required("PId", "项目编号为空")).appExited = true;
            return null;
        });
        b.route("user/getOrgListInfoByUserIdIsBind", c -> {
            c.user();
            List<AllOrgListBean> list = new ArrayList<>();
            for (String[] o : api.orgs) {
                if (!o[0].equals(c.field("platformCode"))) continue;
                AllOrgListBean bean = new AllOrgListBean();
                bean.orgId = o[1];
                bean.orgCode = o[2];
                list.add(bean);
            }
            return list;
        });
        b.route("tSCaApply/listAvailableCloudCa", c -> {
            User u = c.user();
            List<CaBean> list = new ArrayList<>();
            for (String t : b.certs.platform(c.field("platformCode")).caOrgTypes) {
                if (b.pay.caPaidUntil(u, t) != null) list.add(b.certs.caBean(u, b.certs.caTypes.get(t), c.field("platformCode")));
            }
            return list;
        });
        return api;
    }

    // ---- the platform's side (tests and the start command) ----

    /**
     * Opens a task of a QR type on a platform for the person who will scan it: the TId is the
     * platform code and 32 hex digits, the person is named by the MD5 of the ID number.
     */
    public Session session(String type, String platformCode, User person) {
        Session s = new Session();
        s.qr.QRCodeType = type;
        s.qr.platformCode = platformCode;
        s.qr.TId = platformCode + UUID.randomUUID().toString().replace("-", "");
        s.qr.unifiedTransactionCode = backend.newId();
        s.qr.personalTransactionCode = md5(person.idNumber);
        sessions.put(s.qr.TId, s);
        return s;
    }

    /**
     * A task as a platform shows it for each QR type, on the platform whose fee the person paid
     * (else the first): a login or binding challenge, a contract to sign (04), a batch (12, 13),
     * the person's latest certificate to sign with or to withdraw (10, 17), an invoice title (100).
     * A "c" after the type asks for a certificate (requiredCACert), an "f" for a face check.
     */
    public Session task(String spec, User person) throws Exception {
        String type = spec.replaceAll("[a-z]", "");
        String platform = backend.certs.platforms.keySet().iterator().next();
        for (String p : backend.certs.platforms.keySet()) {
            if (backend.pay.platformPaidUntil(person, p) != null) platform = p;
        }
        Session s = session(type, platform, person);
        String challenge = "challenge-" + backend.digits(8);
        switch (type) {
            case "04":
                s.qr.message = "合同" + s.qr.unifiedTransactionCode + "：本人同意签署";
                break;
            case "12":
            case "13":
                List<SignInfoListBean> batch = new ArrayList<>();
                for (int i = 1; i <= 2; i++) {
                    batch.add(backend.gson.fromJson("{\"signKey\":\"page" + i + "\",\"signOriValue\":\"合同" + s.qr.unifiedTransactionCode + "第" + i + "页\"}", SignInfoListBean.class));
                }
                if ("12".equals(type)) s.qr.messageList = new ArrayList<>(batch);
                else s.batches.add(batch);
                s.qr.PId = "13".equals(type) ? "PID" + backend.digits(10) : null;
                s.qr.signOriVal = challenge;
                break;
            case "10":
            case "17":
                CertApi.Cert latest = null;
                for (CertApi.Cert c : backend.certs.certs) {
                    if (c.userId.equals(person.userId) && "01".equals(c.status)) latest = c;
                }
                s.qr.signCertSn = latest == null ? "" : latest.certSn;
                s.qr.signOriVal = challenge;
                break;
            case "11":
                for (String[] o : orgs) {
                    if (o[0].equals(platform)) s.qr.platformOrgCode = o[2];
                }
                s.qr.platformUserId = "U" + backend.digits(6);
                s.qr.needFaceAuth = "00";
                s.qr.signOriVal = challenge;
                break;
            case "16":
                s.qr.PId = "PID" + backend.digits(10);
                s.qr.signOriVal = challenge;
                break;
            case "100":
                Map<String, Object> title = new LinkedHashMap<>();
                title.put("invoiceType", "00");
                title.put("invoiceTitle", backend.certs.platforms.get(platform).name);
                title.put("taxNumber", "91110000" + backend.digits(10));
                title.put("email", "invoice@example.com");
                Map<String, Object> header = new LinkedHashMap<>();
                header.put("returnCode", "0");
                header.put("msg", "成功");
                Map<String, Object> doc = new LinkedHashMap<>();
                doc.put("header", header);
                doc.put("data", title);
                s.qr.url = backend.storeFile(new Backend.Upload("title.json", "application/json", backend.gson.toJson(doc).getBytes(StandardCharsets.UTF_8)));
                s.qr.personalTransactionCode = null;
                break;
            default:
                s.qr.signOriVal = challenge;
        }
        if (spec.contains("c")) s.qr.requiredCACert = "01";
        if (spec.contains("f")) s.qr.needFaceAuth = "01";
        return s;
    }

    /** The QR's text: an address with the Base64 of the task's fields as "k=v;k=v". */
    public String qrText(Session s) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : backend.gson.toJsonTree(s.qr).getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonPrimitive()) b.append(b.length() == 0 ? "" : ";").append(e.getKey()).append('=').append(e.getValue().getAsString());
        }
        return config.AppConfig.baseUrl.replaceAll("/+$", "") + "/qr?" + Base64.getEncoder().encodeToString(b.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A PNG of a QR code carrying text, as a photo of the platform's screen would show it: of the
     * error-correction levels, the first whose picture reads back (zxing misses a few perfectly
     * sharp pictures; another level draws another pattern).
     */
    public File qrImage(String text) throws Exception {
        for (ErrorCorrectionLevel level : ErrorCorrectionLevel.values()) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400, Map.of(EncodeHintType.ERROR_CORRECTION, level));
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) image.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            }
            int[] pixels = image.getRGB(0, 0, m.getWidth(), m.getHeight(), null, 0, m.getWidth());
            try {
                new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(m.getWidth(), m.getHeight(), pixels))),
                        Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            } catch (NotFoundException unread) {
                continue;
            }
            File f = File.createTempFile("qrcode", ".png");
            f.deleteOnExit();
            ImageIO.write(image, "png", f);
            return f;
        }
        throw new IllegalStateException("no readable QR picture for " + text);
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- checks ----

    private Session open(String tId) throws Backend.Fail {
        Session s = sessions.get(tId);
        if (s == null) throw new Backend.Fail("1", "二维码无效，请刷新二维码");
        if (s.outcome != null && s.batches.isEmpty()) throw new Backend.Fail("1", "二维码已使用，请刷新二维码");
        return s;
    }

    private Session byPid(String pId) throws Backend.Fail {
        for (Session s : sessions.values()) {
            if (pId.equals(s.qr.PId) && !s.appExited) return s;
        }
        throw new Backend.Fail("1", "连续签章已结束");
    }

    /** The user's valid certificate with that serial, or a failure. */
    private CertApi.Cert own(User u, String certSn) throws Backend.Fail {
        for (CertApi.Cert c : backend.certs.certs) {
            if (c.userId.equals(u.userId) && c.certSn.equalsIgnoreCase(String.valueOf(certSn)) && "01".equals(c.status)) return c;
        }
        throw new Backend.Fail("1", "证书不存在或已失效");
    }

    /** The certificate the app sends (Base64 DER) is the one the test CA issued under certSn, and valid now. */
    private CertApi.Cert issued(User u, String certSn, String pubCert) throws Backend.Fail {
        CertApi.Cert c = own(u, certSn);
        try {
            if (!Arrays.equals(Base64.getMimeDecoder().decode(String.valueOf(pubCert)), c.signCert.getEncoded())) {
                throw new Backend.Fail("1", "证书与序列号不符");
            }
            c.signCert.verify(backend.certs.caCertificate(backend.certs.caTypes.get(c.caOrgType).rsa()).getPublicKey(), CertApi.BC);
            c.signCert.checkValidity();
        } catch (Backend.Fail f) {
            throw f;
        } catch (Exception e) {
            throw new Backend.Fail("1", "证书校验失败");
        }
        return c;
    }

    /**
     * Verifies a Base64 signature over the original (a message, or the Base64 of a digest when
     * prehashed): PKCS#7 (attached or detached; the digest may be the signed attribute) or PKCS#1,
     * with the request's certSn / pubCert. The request's signOriVal must be that original.
     */
    private CertApi.Cert verify(User u, Backend.Call c, String original, boolean prehashed, String signature) throws Backend.Fail {
        if (original == null || !original.equals(c.field("signOriVal"))) throw new Backend.Fail("1", "签名原文不符");
        CertApi.Cert cert = issued(u, c.field("certSn"), c.field("pubCert"));
        if (!valid(cert, original, prehashed, signature)) throw new Backend.Fail("1", "签名验证失败");
        return cert;
    }

    private boolean valid(CertApi.Cert cert, String original, boolean prehashed, String signature) {
        try {
            byte[] sig = Base64.getMimeDecoder().decode(String.valueOf(signature));
            byte[] data = prehashed ? Base64.getMimeDecoder().decode(original) : original.getBytes(StandardCharsets.UTF_8);
            CMSSignedData cms;
            try {
                cms = new CMSSignedData(sig);
            } catch (Exception notCms) {
                cms = null;
            }
            if (cms != null) {
                SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
                ASN1ObjectIdentifier digest = signer.getDigestAlgOID() == null ? null : new ASN1ObjectIdentifier(signer.getDigestAlgOID());
                cms = prehashed ? new CMSSignedData(Collections.singletonMap(digest, data), sig) : new CMSSignedData(new CMSProcessableByteArray(data), sig);
                signer = cms.getSignerInfos().getSigners().iterator().next();
                if (cms.getSignedContent() != null && !prehashed && !Arrays.equals((byte[]) cms.getSignedContent().getContent(), data)) return false;
                return signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(CertApi.BC).build(cert.signCert));
            }
            CertApi.CaType t = backend.certs.caTypes.get(cert.caOrgType);
            String hash = "02".equals(t.hashType) ? "SHA256" : "03".equals(t.hashType) ? "SM3" : "SHA1";
            Signature s = Signature.getInstance(prehashed && t.rsa() ? "NONEwithRSA" : hash + "with" + (t.rsa() ? "RSA" : "SM2"), CertApi.BC);
            s.initVerify(cert.signCert.getPublicKey());
            s.update(prehashed && t.rsa() ? new DigestInfo(new AlgorithmIdentifier(new DefaultDigestAlgorithmIdentifierFinder().find(hash).getAlgorithm(), DERNull.INSTANCE), data).getEncoded() : data);
            return s.verify(sig);
        } catch (Exception e) {
            return false;
        }
    }

    /** A signature over the task's signOriVal, or none where the task asks no certificate or the face check passed. */
    private CertApi.Cert signedOrExcused(User u, Backend.Call c, Session s) throws Backend.Fail {
        if (!CertApi.empty(c.field("signatureValue"))) return verify(u, c, s.qr.signOriVal, false, c.field("signatureValue"));
        boolean faced = "01".equals(s.qr.needFaceAuth) && backend.identity.signAuthentications.containsKey(s.qr.TId);
        if ("01".equals(s.qr.requiredCACert) && !faced) throw new Backend.Fail("1", "该平台要求使用证书");
        if ("01".equals(s.qr.needFaceAuth) && !faced) throw new Backend.Fail("1", "请先完成人脸认证");
        return null;
    }

    /** Every entry of the list the app sends is signed over the original the task holds under its signKey. */
    private void verifyList(User u, Backend.Call c, Session s, List<SignInfoListBean> originals) throws Backend.Fail {
        CertApi.Cert cert = issued(u, c.field("certSn"), c.field("pubCert"));
        List<Map<String, String>> sent;
        try {
            sent = backend.gson.fromJson(c.required("signatureValueList", "签名值为空"), new TypeToken<List<Map<String, String>>>() {}.getType());
        } catch (RuntimeException e) {
            throw new Backend.Fail("1", "签名值格式错误");
        }
        if (originals == null || sent == null || sent.size() != originals.size()) throw new Backend.Fail("1", "签名数量不符");
        boolean hash = !CertApi.empty(s.qr.hashCode);
        for (int i = 0; i < originals.size(); i++) {
            Map<String, String> o = backend.gson.fromJson(backend.gson.toJson(originals.get(i)), new TypeToken<Map<String, String>>() {}.getType());
            Map<String, String> e = sent.get(i);
            if (!o.get("signKey").equals(e.get("signKey")) || !o.get("signOriValue").equals(e.get("signOriValue"))
                    || !valid(cert, o.get("signOriValue"), hash, e.get("signatureValue"))) {
                throw new Backend.Fail("1", "签名验证失败：" + o.get("signKey"));
            }
        }
        s.verified += originals.size();
        s.certSn = cert.certSn;
        Backend.log("QR " + s.qr.TId + " " + originals.size() + " signatures verified with " + cert.certSn);
    }

    private void done(User u, Session s, CertApi.Cert cert, String outcome, String operation) {
        s.outcome = outcome;
        if (cert != null) {
            s.certSn = cert.certSn;
            s.verified++;
        }
        backend.certs.log(u, cert == null ? "" : cert.caOrgType, s.qr.getPlatformCode(), operation);
        Backend.log("QR " + s.qr.TId + " " + outcome + (cert == null ? "" : " verified with " + cert.certSn));
    }
}
