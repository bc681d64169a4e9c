/*
 * Parses a certificate from raw bytes through native code, then exposes its validity period,
 * subject fields and a separate byte value (zValue), and carries these fields across Android
 * Parcels. Construction runs the native parse first and throws if it reports a nonzero code; only
 * after that are the raw bytes and their Base64 text stored. Apart from setDerCode and
 * setCertEncode, the private setters have no Java callers, and @Keep holds them and their names
 * through shrinking, so their names and parameter types must stay as they are. Writing and reading
 * the Parcel follow one fixed field order, with -1 standing for a null enum.
 */
package com.lorvatix.mobile.pdfreader.signature.impl;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import androidx.annotation.Keep;

import app.log.LogUtil;

import com.lorvatix.mobile.pdfreader.signature.CERT_TYPE;
import com.lorvatix.mobile.pdfreader.signature.CFCACertificate;
import cfca.mobile.constant.CFCAPublicConstant.KEY_USAGE;

import java.util.Arrays;
import java.util.Date;

public class CFCACertificateImpl implements Parcelable, CFCACertificate {
    static {
        // Runs once, when the class is first initialized, so the native parseCertificate is bound
        // before any constructor can call it.
        System.loadLibrary("cfcaSign");
    }
    
    /**
     * Base64 of derCode with no line breaks, because NO_WRAP is used.
     */
    private String certEncode;
    
    private String serialNumber;
    
    private String issuerDN;
    
    /**
     * Milliseconds after the epoch, already scaled by setNotBefore; notAfter is scaled the same
     * way by setNotAfter.
     */
    private long notBefore;
    
    private long notAfter;
    
    private String subjectDN;
    
    private String subjectCN;
    
    private CERT_TYPE certType;
    
    private KEY_USAGE keyUsage;
    
    /**
     * The array passed to the byte constructor, held by reference and not copied, so later changes
     * to the caller's array show here.
     */
    private byte[] derCode;
    
    /**
     * Not written to the Parcel, so an instance rebuilt from a Parcel has this null and getEncoded
     * returns null.
     */
    private byte[] zValue;
    
    /**
     * 内部使用的构造函数，用于Parcelable反序列化
     */
    protected CFCACertificateImpl(Parcel in) {
        // Reads must follow exactly the order used in writeToParcel; one mismatch shifts every
        // later field.
        certEncode = in.readString();
        serialNumber = in.readString();
        issuerDN = in.readString();
        notBefore = in.readLong();
        notAfter = in.readLong();
        subjectDN = in.readString();
        subjectCN = in.readString();
        derCode = in.createByteArray();
        int certTypeOrdinal = in.readInt();
        // A value of -1 means null; any other value indexes values(), so the writing side and the
        // reading side need the same enum constant order.
        certType = certTypeOrdinal == -1 ? null : CERT_TYPE.values()[certTypeOrdinal];
        int keyUsageOrdinal = in.readInt();
        keyUsage = keyUsageOrdinal == -1 ? null : KEY_USAGE.values()[keyUsageOrdinal];
    }
    
    public CFCACertificateImpl(byte[] originCode) {
        /*
         * Call to native method to parse certificate
         */
        if (parseCertificate(originCode) != 0) {
            LogUtil.error("ContentValues", "derCode error");
            throw new RuntimeException("Parse certificate failed");
        }
        // Stored only after a successful parse.
        this.setDerCode(originCode);
        this.setCertEncode(Base64.encodeToString(originCode, Base64.NO_WRAP));
    }
    
    private native int parseCertificate(byte[] certCode);
    
    @Keep
    private void setDerCode(byte[] derCode) {
        this.derCode = derCode;
    }
    
    @Keep
    private void setCertEncode(String certEncode) {
        this.certEncode = certEncode;
    }
    
    @Keep
    private void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
    
    @Keep
    private void setNotBefore(long notBefore) {
        // Scales seconds to the milliseconds that Date expects: 86,400 becomes 86,400,000.
        this.notBefore = notBefore * 1000;
    }
    
    @Keep
    private void setNotAfter(long notAfter) {
        this.notAfter = notAfter * 1000;
    }
    
    @Keep
    private void setSubjectDN(String subjectDN) {
        this.subjectDN = subjectDN;
    }
    
    @Keep
    private void setSubjectCN(String subjectCN) {
        this.subjectCN = subjectCN;
    }
    
    @Keep
    private void setCertType(int certType) {
        // Goes through toCertType, so an unknown code is stored as SM2 and is not rejected.
        this.certType = toCertType(certType);
    }
    
    @Keep
    private void setKeyUsage(int keyUsage) {
        this.keyUsage = toKeyUsage(keyUsage);
    }
    
    @Keep
    private void setIssuerDN(String issuerDN) {
        this.issuerDN = issuerDN;
    }
    
    @Keep
    private void setzValue(byte[] zValue) {
        this.zValue = zValue;
    }
    
    @Override
    public Date getNotAfter() {
        return new Date(notAfter);
    }
    
    @Override
    public Date getNotBefore() {
        return new Date(notBefore);
    }
    
    @Override
    public String getSubjectCN() {
        return subjectCN;
    }
    
    @Override
    public String getSubjectDN() {
        return subjectDN;
    }
    
    @Override
    public byte[] getEncoded() {
        if (zValue == null) {
            return null;
        } else {
            // Returns a copy, so callers cannot change the stored array.
            return Arrays.copyOf(zValue, zValue.length);
        }
    }
    
    @Override
    public String toString() {
        // Leaves out certEncode, derCode and zValue, and prints the dates as raw milliseconds.
        return "CFCACertificateImpl{" +
                "serialNumber='" + serialNumber + '\'' +
                ", issuerDN='" + issuerDN + '\'' +
                ", notBefore=" + notBefore +
                ", notAfter=" + notAfter +
                ", subjectDN='" + subjectDN + '\'' +
                ", subjectCN='" + subjectCN + '\'' +
                ", certType=" + certType +
                ", usage=" + keyUsage +
                '}';
    }
    
    /**
     * Compares the code against enum ordinals; a code that matches neither RSA ordinal, such as
     * -1, falls through to SM2.
     */
    private CERT_TYPE toCertType(int certType) {
        if (certType == CERT_TYPE.RSA1024.ordinal()) {
            return CERT_TYPE.RSA1024;
        } else if (certType == CERT_TYPE.RSA2048.ordinal()) {
            return CERT_TYPE.RSA2048;
        } else {
            return CERT_TYPE.SM2;
        }
    }
    
    /**
     * A code that matches none of the first three ordinals, such as 99, yields
     * USAGE_SIGN_AND_ENCRYPT.
     */
    private KEY_USAGE toKeyUsage(int usage) {
        if (usage == KEY_USAGE.USAGE_NONE.ordinal()) {
            return KEY_USAGE.USAGE_NONE;
        } else if (usage == KEY_USAGE.USAGE_SIGN.ordinal()) {
            return KEY_USAGE.USAGE_SIGN;
        } else if (usage == KEY_USAGE.USAGE_ENCRYPT.ordinal()) {
            return KEY_USAGE.USAGE_ENCRYPT;
        } else {
            return KEY_USAGE.USAGE_SIGN_AND_ENCRYPT;
        }
    }
    
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(certEncode);
        dest.writeString(serialNumber);
        dest.writeString(issuerDN);
        dest.writeLong(notBefore);
        dest.writeLong(notAfter);
        dest.writeString(subjectDN);
        dest.writeString(subjectCN);
        // A null array is written as a null marker, and createByteArray reads it back as null.
        dest.writeByteArray(derCode);
        dest.writeInt(certType == null ? -1 : certType.ordinal());
        dest.writeInt(keyUsage == null ? -1 : keyUsage.ordinal());
    }
    
    /**
     * Android uses this to rebuild instances from a Parcel through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CFCACertificateImpl> CREATOR = new Parcelable.Creator<CFCACertificateImpl>() {
        @Override
        public CFCACertificateImpl createFromParcel(Parcel in) {
            return new CFCACertificateImpl(in);
        }
        
        @Override
        public CFCACertificateImpl[] newArray(int size) {
            return new CFCACertificateImpl[size];
        }
    };
}
