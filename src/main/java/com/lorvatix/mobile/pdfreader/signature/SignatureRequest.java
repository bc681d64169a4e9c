/*
 * Immutable description of one signing operation, created only through the nested Builder. build
 * checks the settings and converts the seal rectangle's top-left and bottom-right corners into
 * document points through the given view. It also substitutes default agree, nation and issuer
 * texts for unset ones, then copies everything into the request. Signing itself goes through the
 * SignatureHandle made from the provider, and the certificate is exposed only as encoded bytes.
 */
package com.lorvatix.mobile.pdfreader.signature;

import android.graphics.Rect;

import com.lorvatix.mobile.pdfreader.CFCAPDFView;
import com.lorvatix.mobile.pdfreader.signature.impl.CFCACertificateImpl;

import app.util.Checks;
import common.Utils;

public class SignatureRequest {
    private final String issuerName;
    private final String destFile;
    private final int freeZone;
    /**
     * Null when no seal rectangle was set, which build allows unless freeZone is 1; the same holds
     * for endPoint.
     */
    private final CFCAPDFView.DocumentPoint startPoint;
    private final String nationText;
    private final String agreeText;
    private final CFCAPDFView.DocumentPoint endPoint;
    private final byte[] signImage;
    private final Rect sealRect;
    private final SignatureHandle signatureHandle;
    private final int signType;
    private final CFCACertificate certificate;
    private final String srcFile;

    /**
     * Reads the builder after build has filled in the points and defaults, so it is reached only
     * from build.
     */
    private SignatureRequest(Builder builder) {
        srcFile = builder.srcFile;
        this.destFile = builder.destFile;
        this.agreeText = builder.agreeText;
        this.nationText = builder.nationText;
        this.issuerName = builder.issuerName;
        this.freeZone = builder.freeZone;
        this.signType = builder.signType;
        this.sealRect = builder.sealRect;
        this.startPoint = builder.startPoint;
        this.endPoint = builder.endPoint;
        this.signImage = builder.signImage;
        this.certificate = builder.certificate;
        this.signatureHandle = builder.signatureHandle;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public String getDestFile() {
        return destFile;
    }

    public int getFreeZone() {
        return freeZone;
    }

    public CFCAPDFView.DocumentPoint getStartPoint() {
        return startPoint;
    }

    public String getNationText() {
        return nationText;
    }

    public String getAgreeText() {
        return agreeText;
    }

    public CFCAPDFView.DocumentPoint getEndPoint() {
        return endPoint;
    }

    public byte[] getSignImage() {
        return signImage;
    }

    public Rect getSealRect() {
        return sealRect;
    }

    public SignatureHandle getSignatureHandle() {
        return signatureHandle;
    }

    public int getSignType() {
        return signType;
    }

    /**
     * Null when no certificate was set; otherwise the value of getEncoded on the wrapping
     * certificate object.
     */
    public byte[] getCertificateBytes() {
        return certificate == null ? null : certificate.getEncoded();
    }

    public String getSrcFile() {
        return srcFile;
    }

    public static class Builder {
        private String issuerName;
        private String destFile;
        private int freeZone;
        private CFCAPDFView.DocumentPoint startPoint;
        private String nationText;
        private String agreeText;
        private CFCAPDFView.DocumentPoint endPoint;
        private byte[] signImage;
        private Rect sealRect;
        private SignatureHandle signatureHandle;
        private int signType;
        private CFCACertificate certificate;
        private String srcFile;

        /**
         * Validates the configuration, converts the seal rect into document points
         * and fills in default texts.
         *
         * @param view pdf view
         * @return the signature request
         */
        public SignatureRequest build(CFCAPDFView view) {

            // Rules: the source and destination paths are non-empty, freeZone is 1 or 2, and
            // signType is 1, 2 or 3. Type 3 also needs a certificate, and freeZone 1 needs a seal
            // rect. All checks run before the view is used or defaults are applied.
            Checks.checkArgument(!Utils.isEmpty(srcFile), "srcFile is empty");
            Checks.checkArgument(!Utils.isEmpty(destFile), "destFile is empty");
            Checks.checkArgument(freeZone == 1 || freeZone == 2,
                "Please call method setFreeZone and pass in the correct values");
            Checks.checkArgument(signType == 1 || signType == 2 || signType == 3, "Please " +
                "call method setSignType " +
                "and pass in the correct values");

            if (signType == 3) {
                Checks.checkArgument(certificate != null, "SM2 signature should pass sm2 certificate");
            }
            if (freeZone == 1) {
                // in Free zone must with seal rect.
                Checks.checkArgument(sealRect != null, "Please set sealRect IN_FREE_ZONE");
            }

            // The results are stored back in the builder, so each later build recomputes them from
            // the current sealRect.
            this.startPoint = sealRect == null ? null : view.convertToScaledDocumentPoint(sealRect
                .left, sealRect.top);
            this.endPoint = sealRect == null ? null : view.convertToScaledDocumentPoint(sealRect
                .right, sealRect.bottom);
            // The defaults are written back into the builder, so a second build sees these texts
            // as already set.
            this.agreeText = Utils.orDefault(agreeText, "我同意");
            this.nationText = Utils.orDefault(nationText, "中国");
            this.issuerName = Utils.orDefault(issuerName, "CFCA");
            return new SignatureRequest(this);
        }

        public Builder setIssuerName(String issuerName) {
            this.issuerName = issuerName;
            return this;
        }

        public Builder setDestFile(String destFile) {
            this.destFile = destFile;
            return this;
        }

        public Builder setFreeZone(int freeZone) {
            this.freeZone = freeZone;
            return this;
        }

        public Builder setSignImage(byte[] signImage) {
            this.signImage = signImage;
            return this;
        }

        public Builder setSealRect(Rect sealRect) {
            this.sealRect = sealRect;
            return this;
        }

        /**
         * Each call wraps the provider in a new SignatureHandle. build does not require one, so
         * getSignatureHandle can return null.
         */
        public Builder setSignatureProvider(SignatureProvider provider) {
            this.signatureHandle = new SignatureHandle(provider);
            return this;
        }

        public Builder setSignType(int signType) {
            this.signType = signType;
            return this;
        }

        /**
         * The bytes are wrapped in a CFCACertificateImpl at once, and null clears any previously
         * set certificate.
         */
        public Builder setCertificate(byte[] certificate) {
            this.certificate = certificate == null ? null : new CFCACertificateImpl(certificate);
            return this;
        }

        public Builder setSrcFile(String srcFile) {
            this.srcFile = srcFile;
            return this;
        }
    }
}
