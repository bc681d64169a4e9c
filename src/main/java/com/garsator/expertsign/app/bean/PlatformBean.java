/*
 * Holds one login platform's fields and implements Android Parcelable so it can be stored in a
 * Parcel and rebuilt. writeToParcel writes all eighteen String fields in declaration order, and
 * the protected constructor reads them back in that order, because a Parcel keeps values by
 * position, not by name.
 */
package com.garsator.expertsign.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登陆平台
 */

public class PlatformBean implements Parcelable {

    public String platformIcon;
    public String operateOrganCode;
    public String industryCode;
    public String platformNet;
    public String platformName;
    public String platformCode;
    public String platformShortname;
    public String platformClassify;
    public String belongLetter;
    public String areaCode;
    public String province;
    public String organizationName;
    public String states;
    public String starPlatform;
    public String chargingMethod;
    public String caCertification;
    public String checkCertification;
    public String publicChainCertification;

    /**
     * Reads the eighteen strings in writeToParcel's order; a field added, removed or moved on one
     * side only shifts every later value into the wrong field without any error. A null written by
     * writeString comes back as null.
     */
    protected PlatformBean(Parcel in) {
        platformIcon = in.readString();
        operateOrganCode = in.readString();
        industryCode = in.readString();
        platformNet = in.readString();
        platformName = in.readString();
        platformCode = in.readString();
        platformShortname = in.readString();
        platformClassify = in.readString();
        belongLetter = in.readString();
        areaCode = in.readString();
        province = in.readString();
        organizationName = in.readString();
        states = in.readString();
        starPlatform = in.readString();
        chargingMethod = in.readString();
        caCertification = in.readString();
        checkCertification = in.readString();
        publicChainCertification = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR; createFromParcel hands off to the
     * constructor and newArray returns an array of the asked size whose slots are all null.
     */
    public static final Creator<PlatformBean> CREATOR = new Creator<PlatformBean>() {
        @Override
        public PlatformBean createFromParcel(Parcel in) {
            return new PlatformBean(in);
        }

        @Override
        public PlatformBean[] newArray(int size) {
            return new PlatformBean[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors, true here because every field is a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; Strings are written the same whatever flags are passed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(platformIcon);
        dest.writeString(operateOrganCode);
        dest.writeString(industryCode);
        dest.writeString(platformNet);
        dest.writeString(platformName);
        dest.writeString(platformCode);
        dest.writeString(platformShortname);
        dest.writeString(platformClassify);
        dest.writeString(belongLetter);
        dest.writeString(areaCode);
        dest.writeString(province);
        dest.writeString(organizationName);
        dest.writeString(states);
        dest.writeString(starPlatform);
        dest.writeString(chargingMethod);
        dest.writeString(caCertification);
        dest.writeString(checkCertification);
        dest.writeString(publicChainCertification);
    }
}
