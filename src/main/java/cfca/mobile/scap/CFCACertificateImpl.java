/*
 * Immutable certificate record assembled through the nested Builder. The Builder turns integer
 * type and usage codes into enum constants and second timestamps into milliseconds, and the
 * private constructor then copies its fields. Instances travel as Parcelables: writeToParcel emits
 * the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. Enum fields travel as ordinals, with -1 standing for null. The getters
 * return the stored values, building fresh Date objects from the millisecond fields and copying or
 * Base64-encoding the raw content bytes.
 */
package cfca.mobile.scap;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.scap.annotation.DoNotStrip;

import java.util.Arrays;
import java.util.Date;

@SuppressWarnings("unused")
@DoNotStrip
class CFCACertificateImpl implements CFCACertificate {

    private final String serialNumber;
    private final String issuerDN;
    /**
     * Validity bounds in milliseconds since the epoch; Builder.notBefore and notAfter multiply the
     * supplied seconds by 1000, so 1700000000 becomes 1700000000000.
     */
    private final long notBeforeMSec;
    private final long notAfterMSec;
    private final String subjectDN;
    private final String subjectCN;
    private final CFCAPublicConstant.CERT_TYPE cert;
    private final CFCAPublicConstant.KEY_USAGE usage;
    /**
     * Raw encoded certificate bytes; the builder stores the caller's array reference as given,
     * while getDercode hands out a copy.
     */
    private final byte[] content;

    @Override
    public String getSubjectDNForRA() {
        // Both null and empty DNs yield null rather than an empty string.
        if (TextUtils.isEmpty(this.subjectDN)) {
            return null;
        } else {
            // Only the exact comma-space pair collapses: "CN=a, O=b" becomes "CN=a,O=b", but a
            // comma followed by two spaces keeps one space.
            return this.subjectDN.replace(", ", ",");
        }
    }

    /**
     * Matches the code against the RSA1024 and RSA2048 values in turn; any other integer,
     * including unknown ones, falls back to CERT_SM2.
     */
    private static CFCAPublicConstant.CERT_TYPE convertToCert(final int value) {
        if (value == CFCAPublicConstant.CERT_TYPE.CERT_RSA1024.getValue()) {
            return CFCAPublicConstant.CERT_TYPE.CERT_RSA1024;
        }

        if (value == CFCAPublicConstant.CERT_TYPE.CERT_RSA2048.getValue()) {
            return CFCAPublicConstant.CERT_TYPE.CERT_RSA2048;
        }

        return CFCAPublicConstant.CERT_TYPE.CERT_SM2;
    }

    /**
     * Checks none, sign and encrypt in turn; every other value, recognised or not, maps to
     * USAGE_SIGN_AND_ENCRYPT.
     */
    private static CFCAPublicConstant.KEY_USAGE convertToUage(final int value) {
        if (value == CFCAPublicConstant.KEY_USAGE.USAGE_NONE.getValue()) {
            return CFCAPublicConstant.KEY_USAGE.USAGE_NONE;
        }

        if (value == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN.getValue()) {
            return CFCAPublicConstant.KEY_USAGE.USAGE_SIGN;
        }

        if (value == CFCAPublicConstant.KEY_USAGE.USAGE_ENCRYPT.getValue()) {
            return CFCAPublicConstant.KEY_USAGE.USAGE_ENCRYPT;
        }

        return CFCAPublicConstant.KEY_USAGE.USAGE_SIGN_AND_ENCRYPT;
    }


    /**
     * Copies the builder's fields one by one; any field never set on the builder keeps its Java
     * default, a null reference or a zero timestamp.
     */
    private CFCACertificateImpl(final Builder builder) {

        this.serialNumber = builder.serialNumber;
        this.issuerDN = builder.issuerDN;
        this.notBeforeMSec = builder.notBeforeMSec;
        this.notAfterMSec = builder.notAfterMSec;
        this.subjectDN = builder.subjectDN;
        this.subjectCN = builder.subjectCN;
        this.cert = builder.cert;
        this.usage = builder.usage;
        this.content = builder.content;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly;
        // reordering or adding a field on one side only would misalign every later read.
        dest.writeString(this.serialNumber);
        dest.writeString(this.issuerDN);
        dest.writeLong(this.notBeforeMSec);
        dest.writeLong(this.notAfterMSec);
        dest.writeString(this.subjectDN);
        dest.writeString(this.subjectCN);
        // Ordinals, not getValue codes, are written, so the enums' declaration order must be the
        // same for writer and reader; -1 marks null.
        dest.writeInt(this.cert == null ? -1 : this.cert.ordinal());
        dest.writeInt(this.usage == null ? -1 : this.usage.ordinal());
        dest.writeByteArray(this.content);
    }

    @Override
    @Deprecated
    @SuppressWarnings("deprecation")
    public CFCAPublicConstant.CERT_TYPE getCert() {
        return cert;
    }

    /**
     * Return the BASE64 encoded content of the certificate
     *
     * @return Certificate String
     */
    @Override
    public String getCertEncode() {
        // NO_WRAP keeps the Base64 output on a single line without inserted line breaks.
        return Base64.encodeToString(this.content, Base64.NO_WRAP);
    }

    @Override
    public CFCAPublicConstant.CERT_TYPE getCertType() {
        return this.cert;
    }

    /**
     * Return the certificate binary content
     *
     * @return Returns encoded binary content
     */
    @Override
    public byte[] getDercode() {
        // A copy is returned so callers cannot alter the stored bytes; because content.length is
        // read, a certificate built without content throws NullPointerException here.
        return Arrays.copyOf(this.content, this.content.length);
    }

    @Override
    public String getIssuerDN() {
        return this.issuerDN;
    }

    @Override
    public CFCAPublicConstant.KEY_USAGE getKeyUsage() {
        return usage;
    }

    @Override
    public Date getNotAfter() {
        // A new Date is built on each call from the millisecond value, so a caller mutating the
        // result does not change this object.
        return new Date(notAfterMSec);
    }

    @Override
    public Date getNotBefore() {
        return new Date(this.notBeforeMSec);
    }

    @Override
    public String getSerialNumber() {
        return this.serialNumber;
    }

    @Override
    public String getSubjectCN() {
        return this.subjectCN;
    }

    @Override
    public String getSubjectDN() {
        return this.subjectDN;
    }

    protected CFCACertificateImpl(Parcel in) {
        this.serialNumber = in.readString();
        this.issuerDN = in.readString();
        this.notBeforeMSec = in.readLong();
        this.notAfterMSec = in.readLong();
        this.subjectDN = in.readString();
        this.subjectCN = in.readString();
        int tmpCert = in.readInt();
        // Maps the ordinal back through values(); -1 restores null, and any other value must be a
        // valid index into the enum as currently declared.
        this.cert = tmpCert == -1 ? null : CFCAPublicConstant.CERT_TYPE.values()[tmpCert];
        int tmpUsage = in.readInt();
        this.usage = tmpUsage == -1 ? null : CFCAPublicConstant.KEY_USAGE.values()[tmpUsage];
        // createByteArray pairs with writeByteArray and yields null when a null array was written.
        this.content = in.createByteArray();
    }

    /**
     * Required by the Parcelable contract; the framework uses it to rebuild single instances and
     * typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<CFCACertificateImpl> CREATOR = new Parcelable.Creator<CFCACertificateImpl>() {
        @Override
        public CFCACertificateImpl createFromParcel(Parcel source) {
            return new CFCACertificateImpl(source);
        }

        @Override
        public CFCACertificateImpl[] newArray(int size) {
            return new CFCACertificateImpl[size];
        }
    };

    @DoNotStrip
    static class Builder {

        private CFCAPublicConstant.CERT_TYPE cert;
        private long notBeforeMSec;
        private long notAfterMSec;
        private String serialNumber;
        private String subjectDN;
        private String subjectCN;
        private String issuerDN;
        private CFCAPublicConstant.KEY_USAGE usage;
        private byte[] content;

        /**
         * Stores the enum chosen by convertToCert, so an unrecognised code is recorded as CERT_SM2
         * rather than rejected.
         */
        public Builder certType(final int value) {
            this.cert = convertToCert(value);
            return this;
        }

        /**
         * Takes seconds and stores milliseconds, for example 1000 seconds becomes 1000000.
         */
        public Builder notBefore(final long notBeforeSec) {
            this.notBeforeMSec = notBeforeSec * 1000;
            return this;
        }

        public Builder notAfter(final long notAfterSec) {
            this.notAfterMSec = notAfterSec * 1000;
            return this;
        }

        public Builder serialNumber(final String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        public Builder subjectDN(final String subjectDN) {
            this.subjectDN = subjectDN;
            return this;
        }

        public Builder subjectCN(final String subjectCN) {
            this.subjectCN = subjectCN;
            return this;
        }

        public Builder issuerDN(final String issuerDN) {
            this.issuerDN = issuerDN;
            return this;
        }

        /**
         * Converted through convertToUage, so an unknown code becomes USAGE_SIGN_AND_ENCRYPT.
         */
        public Builder usage(final int value) {
            this.usage = convertToUage(value);
            return this;
        }

        /**
         * The array is kept by reference, so later changes the caller makes to it show through in
         * the built certificate.
         */
        public Builder content(final byte[] content) {
            this.content = content;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current state, so one builder can
         * produce several certificates.
         */
        public CFCACertificate build() {
            return new CFCACertificateImpl(this);
        }
    }

}
