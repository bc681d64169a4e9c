/*
 * Holds a timestamp's status code, its certificate, the tsCn string and a time value, which are
 * filled through setters and carried across Android Parcels. The certificate arrives as DER bytes
 * and is parsed at once with CFCACertificateImpl. Writing and reading the Parcel use the same
 * four-field order, with the certificate nested as its own Parcelable.
 */
package com.lorvatix.mobile.pdfreader.timestamp;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvatix.mobile.pdfreader.signature.CFCACertificate;
import com.lorvatix.mobile.pdfreader.signature.impl.CFCACertificateImpl;

public class CFCATimestampInfo implements Parcelable {
    public CFCATimestampInfo() {
    }
    
    /**
     * Timestamp response status
     */
    private int tsStatus;
    
    private CFCACertificate tsCertificate;
    
    private String tsCn;
    
    private long tsTime;
    
    public void setTsCertificate(byte[] derCert) {
        // Any exception from parsing, including the RuntimeException thrown on a nonzero native
        // result, leaves tsCertificate null instead of propagating.
        try {
            this.tsCertificate = new CFCACertificateImpl(derCert);
        } catch (Exception e) {
            this.tsCertificate = null;
        }
    }
    
    public void setTsCn(String tsCn) {
        this.tsCn = tsCn;
    }
    
    public void setTsStatus(int tsStatus) {
        this.tsStatus = tsStatus;
    }
    
    public void setTsTime(long tsTime) {
        this.tsTime = tsTime;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public String toString() {
        return "CFCATimestampInfo{" +
                "tsStatus=" + tsStatus +
                ", tsCertificate=" + tsCertificate +
                ", tsCn='" + tsCn + '\'' +
                ", tsTime=" + tsTime +
                '}';
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tsStatus);
        // A null certificate is written as a null marker and read back as null.
        dest.writeParcelable(tsCertificate, flags);
        dest.writeString(tsCn);
        dest.writeLong(tsTime);
    }
    
    protected CFCATimestampInfo(Parcel in) {
        tsStatus = in.readInt();
        // Uses the class loader of CFCACertificate to find the concrete class named in the Parcel;
        // for certificates set through setTsCertificate, that class is CFCACertificateImpl.
        tsCertificate = (CFCACertificate) in.readParcelable(CFCACertificate.class.getClassLoader());
        tsCn = in.readString();
        tsTime = in.readLong();
    }
    
    /**
     * Android uses this to rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CFCATimestampInfo> CREATOR = new Parcelable.Creator<CFCATimestampInfo>() {
        @Override
        public CFCATimestampInfo createFromParcel(Parcel in) {
            return new CFCATimestampInfo(in);
        }
        
        @Override
        public CFCATimestampInfo[] newArray(int size) {
            return new CFCATimestampInfo[size];
        }
    };
}
