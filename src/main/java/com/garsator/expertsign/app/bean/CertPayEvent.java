/*
 * Carries a certificate payment's CA type, effective date, platform code and serial number between
 * Android components as a Parcelable. writeToParcel writes the four strings in a fixed order. The
 * parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.garsator.expertsign.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CertPayEvent implements Parcelable {
    public String caOrgType;
    public String caEffectiveDate;
    public String platformCode;
    public String certSn;

    /**
     * Reads must follow exactly the order writeToParcel writes; swapping two lines would silently
     * put values into the wrong fields.
     */
    protected CertPayEvent(Parcel in) {
        caOrgType = in.readString();
        caEffectiveDate = in.readString();
        platformCode = in.readString();
        certSn = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<CertPayEvent> CREATOR = new Creator<CertPayEvent>() {
        @Override
        public CertPayEvent createFromParcel(Parcel in) {
            return new CertPayEvent(in);
        }

        @Override
        public CertPayEvent[] newArray(int size) {
            return new CertPayEvent[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(caOrgType);
        dest.writeString(caEffectiveDate);
        dest.writeString(platformCode);
        dest.writeString(certSn);
    }

    public CertPayEvent(String caOrgType, String caEffectiveDate, String platformCode, String certSn) {
        this.caOrgType = caOrgType;
        this.caEffectiveDate = caEffectiveDate;
        this.platformCode = platformCode;
        this.certSn = certSn;
    }
}
