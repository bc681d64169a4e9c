/*
 * Holds the outcome of verifying one signature and can be written to a Parcel: texts, sign time,
 * signature and chain status codes, signer certificate and timestamp details. Byte setters decode
 * raw values, and setSignTime rewrites the signing time into the form isTimeValidate later parses.
 * getSealState folds the status codes and the time check into one SEAL_STATE constant, checking
 * the signature first, then the certificate chain, then the time.
 */
package com.lorvatix.mobile.pdfreader.signature;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lorvatix.mobile.pdfreader.signature.impl.CFCACertificateImpl;
import com.lorvatix.mobile.pdfreader.timestamp.CFCATimestampInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.Utils;

@Keep
public class VerifySignatureResult implements Parcelable {

    /**
     * Chain error codes that certValidate may hold. getSealState maps each to its own abnormal
     * state and maps any other nonzero code to SEAL_STATE_ABNORMAL_CERT_OTHERS.
     */
    public static final int ERROR_ASN1_DECODE_FAILED = -1610149823;
    public static final int ERROR_CERT_OFFLINE_REVOCATION = -1610149838;
    public static final int ERROR_INVALID_KEY_USAGE = -1610145759;
    public static final int ERROR_CERT_PARTIAL_CHAIN = -1610149837;

    /**
     * Seal states are numbered consecutively from 0, each one more than the one before.
     */
    public static final int SEAL_STATE_VALID = 0;

    public static final int SEAL_STATE_INVALID = SEAL_STATE_VALID + 1;

    public static final int SEAL_STATE_ABNORMAL_CERT_REVOCATION = SEAL_STATE_INVALID + 1;

    public static final int SEAL_STATE_ABNORMAL_CERT_CHAIN = SEAL_STATE_ABNORMAL_CERT_REVOCATION + 1;

    public static final int SEAL_STATE_ABNORMAL_CERT_FORMAT = SEAL_STATE_ABNORMAL_CERT_CHAIN + 1;

    public static final int SEAL_STATE_ABNORMAL_CERT_KEY_USAGE = SEAL_STATE_ABNORMAL_CERT_FORMAT + 1;

    public static final int SEAL_STATE_ABNORMAL_CERT_OTHERS = SEAL_STATE_ABNORMAL_CERT_KEY_USAGE + 1;

    public static final int SEAL_STATE_ABNORMAL_TIME_OUT_OF_INVALIDITY = SEAL_STATE_ABNORMAL_CERT_OTHERS + 1;

    /**
     * Matches what setSignTime stores once its quotes are removed.
     */
    private static final String TIME_PATTERN_ORI = "yyyy/MM/dd HH:mm:ss z";
    private static final String TIME_ZONE_END = "'00'";
    /**
     * Group 1 is everything after the first colon up to the first plus sign (the time); group 2 is
     * everything after that plus sign (the zone).
     */
    private static final Pattern TIME_PATTERN = Pattern.compile(":(.*?)\\+(.*)");
    private String reason;
    private String location;
    private String signTime;
    private int signValidate;
    private int certValidate;
    private String autherContact;
    private CFCACertificate certificate;
    private CFCATimestampInfo tsInfo;
    private byte[] signatureContent;

    public VerifySignatureResult() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other mismatches the fields.
     */
    protected VerifySignatureResult(Parcel in) {
        reason = in.readString();
        location = in.readString();
        signTime = in.readString();
        signValidate = in.readInt();
        certValidate = in.readInt();
        autherContact = in.readString();
        signatureContent = in.createByteArray();
        certificate = in.readParcelable(CFCACertificate.class.getClassLoader());
        tsInfo = in.readParcelable(CFCATimestampInfo.class.getClassLoader());
    }

    public static final Creator<VerifySignatureResult> CREATOR = new Creator<VerifySignatureResult>() {
        @Override
        public VerifySignatureResult createFromParcel(Parcel in) {
            return new VerifySignatureResult(in);
        }

        @Override
        public VerifySignatureResult[] newArray(int size) {
            return new VerifySignatureResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reason);
        dest.writeString(location);
        dest.writeString(signTime);
        dest.writeInt(signValidate);
        dest.writeInt(certValidate);
        dest.writeString(autherContact);
        dest.writeByteArray(signatureContent);
        dest.writeParcelable(certificate, flags);
        dest.writeParcelable(tsInfo, flags);
    }

    public String getReason() {
        return reason;
    }

    public String getLocation() {
        return location;
    }

    public String getAutherContact() {
        return autherContact;
    }

    public CFCACertificate getCertificate() {
        return certificate;
    }

    /**
     * Returns an empty string, not null, when the certificate is missing or failed to construct.
     */
    public String getSignAuther() {
        return certificate != null ? certificate.getSubjectDN() : "";
    }

    public String getSignTime() {
        return signTime;
    }

    /**
     * Only 1 counts as a valid signature.
     */
    public boolean isSignatureValid() {
        return signValidate == 1;
    }

    /**
     * 0 means the chain verified; other values are error codes such as the ERROR_ constants.
     */
    public int getVerifyCertificateChainError() {
        return certValidate;
    }

    public boolean isCertificateValid() {
        return certValidate == 0;
    }

    public CFCATimestampInfo getTsInfo() {
        return tsInfo;
    }

    /**
     * An invalid signature gives SEAL_STATE_INVALID whatever the certificate says. Example:
     * signValidate 1 with certValidate ERROR_CERT_PARTIAL_CHAIN gives
     * SEAL_STATE_ABNORMAL_CERT_CHAIN. With certValidate 0 and a sign time outside the
     * certificate's validity, the result is SEAL_STATE_ABNORMAL_TIME_OUT_OF_INVALIDITY.
     */
    public int getSealState() {
        if (isSignatureValid()) {
            if (isCertificateValid()) {
                if (isTimeValidate()) {
                    return SEAL_STATE_VALID;
                } else {
                    return SEAL_STATE_ABNORMAL_TIME_OUT_OF_INVALIDITY;
                }
            } else {
                int error =  getVerifyCertificateChainError();
                if (error == ERROR_CERT_OFFLINE_REVOCATION) {
                    return SEAL_STATE_ABNORMAL_CERT_REVOCATION;
                } else if (error == ERROR_CERT_PARTIAL_CHAIN) {
                    return SEAL_STATE_ABNORMAL_CERT_CHAIN;
                } else if (error == ERROR_ASN1_DECODE_FAILED) {
                    return SEAL_STATE_ABNORMAL_CERT_FORMAT;
                } else if (error == ERROR_INVALID_KEY_USAGE) {
                    return SEAL_STATE_ABNORMAL_CERT_KEY_USAGE;
                }
                return SEAL_STATE_ABNORMAL_CERT_OTHERS;
            }

        } else {
            return SEAL_STATE_INVALID;
        }
    }

    /**
     * The window check is inclusive at both ends. A missing sign time, a missing certificate and
     * an unparseable time all count as valid, so only a parsed time outside the window fails.
     */
    public boolean isTimeValidate() {
        if (TextUtils.isEmpty(signTime)) {
            //未签署时间
            return true;
        } else {
            if (certificate == null) {
                return true;
            }
            Date notBefore = certificate.getNotBefore();
            Date notAfter = certificate.getNotAfter();
            DateFormat sdf = new SimpleDateFormat(TIME_PATTERN_ORI);
            // Removes the quotes setSignTime puts in the zone, turning 08'00' into 0800, a form
            // the z pattern accepts when parsing.
            String time = signTime.replaceAll("'", "");
            Date signDate;
            try {
                signDate = sdf.parse(time);
            } catch (ParseException e) {
                return true;
            }
            return notBefore.getTime() <= signDate.getTime() && signDate.getTime() <= notAfter.getTime();
        }
    }

    public void setReason(byte[] reason) {
        this.reason = Utils.bytesToString(reason);
    }

    void setLocation(byte[] location) {
        this.location = Utils.bytesToString(location);
    }

    void setAutherContact(byte[] autherContact) {
        this.autherContact = Utils.bytesToString(autherContact);
    }

    /**
     * Expects UTF-8 text with a colon, a yyyyMMddHHmmss time, a plus sign and a zone. The time is
     * rewritten as yyyy/MM/dd HH:mm:ss and the zone is made to end in '00'. A zone of 08'00' is
     * kept as is, while 0800 loses its last two characters and becomes 08'00'. No match, or any
     * exception, leaves signTime empty.
     */
    void setSignTime(byte[] signTime) {
        try {
            String signTimeStr = new String(signTime, "UTF-8");
            Matcher matcher = TIME_PATTERN.matcher(signTimeStr);
            if (matcher.find()) {
                String timeOri = matcher.group(1);
                String timeZone = matcher.group(2);
                Date date = Utils.parseDate(timeOri, "yyyyMMddHHmmss");
                String dateStr = Utils.formatDate(date, "yyyy/MM/dd HH:mm:ss");
                if (timeZone.endsWith(TIME_ZONE_END)) {
                    this.signTime = dateStr + " +" + timeZone;
                } else {
                    this.signTime = dateStr + " +" + timeZone.substring(0, timeZone.length() - 2) + TIME_ZONE_END;
                }
            } else {
                this.signTime = "";
            }
        } catch (Exception e) {
            this.signTime = "";
        }
    }

    /**
     * A certificate that fails to construct is stored as null, and getSignAuther and
     * isTimeValidate then treat it as absent.
     */
    void setCertificate(byte[] certificate) {
        try {
            this.certificate = new CFCACertificateImpl(certificate);
        } catch (Exception e) {
            this.certificate = null;
        }
    }

    void setSignValidate(int signValidate) {
        this.signValidate = signValidate;
    }

    void setCertValidate(int certValidate) {
        this.certValidate = certValidate;
    }

    void setSignatureContent(byte[] signatureContent) {
        this.signatureContent = signatureContent;
    }

    public byte[] getSignatureContent() {
        return signatureContent;
    }

    @Override
    public String toString() {
        return "VerifySignatureResult{" +
            "reason='" + reason + '\'' +
            ", location='" + location + '\'' +
            ", signTime='" + signTime + '\'' +
            ", signValidate=" + signValidate +
            ", certValidate=" + certValidate +
            ", autherContact='" + autherContact + '\'' +
            ", certificate=" + certificate +
            ", tsInfo=" + tsInfo +
            '}';
    }

    /**
     * Replaces any earlier timestamp info with a new object built from the status, certificate
     * bytes, CN and time.
     */
    public void setTsInfo(int state, byte[] data, String tsCN, long date) {
        CFCATimestampInfo timestampInfo = new CFCATimestampInfo();
        timestampInfo.setTsStatus(state);
        timestampInfo.setTsCn(tsCN);
        timestampInfo.setTsCertificate(data);
        timestampInfo.setTsTime(date);
        this. tsInfo = timestampInfo;
    }
}
