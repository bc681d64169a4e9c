/*
 * Platform list entry with the same thirty String fields, in the same order, as PlatformListBean,
 * but as a separate Parcelable type, so neither class can be cast to the other. Fields go into a
 * Parcel through writeToParcel and come back through the protected constructor, both following
 * declaration order, which is alphabetical except chargingMethod at the end; CREATOR is how
 * Android reaches that constructor.
 */
package com.garsator.expertsign.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlatformListNewBean implements Parcelable {

    public String areaCode;
    public String auditComments;
    public String auditTime;
    public String auditor;
    public String belongLetter;
    public String caCode;
    public String createTime;
    public String createUser;
    public String delFlag;
    public String id;
    public String industryCode;
    public String leaderMail;
    public String leaderName;
    public String leaderPhone;
    public String operateOrganCode;
    public String organizationName;
    public String platformClassify;
    public String platformCode;
    public String platformIcon;
    public String platformName;
    public String platformNet;
    public String platformShortname;
    public String platformType;
    public String province;
    public String pubServicePlatCode;
    public String states;
    public String updateTime;
    public String updateUser;
    public String userId;
    public String chargingMethod;

    /**
     * Each readString takes the next value in the parcel, so this sequence must mirror
     * writeToParcel exactly; inserting an extra read before areaCode, say, would shift all thirty
     * values by one field.
     */
    protected PlatformListNewBean(Parcel in) {
        areaCode = in.readString();
        auditComments = in.readString();
        auditTime = in.readString();
        auditor = in.readString();
        belongLetter = in.readString();
        caCode = in.readString();
        createTime = in.readString();
        createUser = in.readString();
        delFlag = in.readString();
        id = in.readString();
        industryCode = in.readString();
        leaderMail = in.readString();
        leaderName = in.readString();
        leaderPhone = in.readString();
        operateOrganCode = in.readString();
        organizationName = in.readString();
        platformClassify = in.readString();
        platformCode = in.readString();
        platformIcon = in.readString();
        platformName = in.readString();
        platformNet = in.readString();
        platformShortname = in.readString();
        platformType = in.readString();
        province = in.readString();
        pubServicePlatCode = in.readString();
        states = in.readString();
        updateTime = in.readString();
        updateUser = in.readString();
        userId = in.readString();
        chargingMethod = in.readString();
    }

    /**
     * CREATOR must be public, static and named exactly so for Parcelable; createFromParcel defers
     * to the protected constructor and newArray gives an array of nulls of the requested length.
     */
    public static final Creator<PlatformListNewBean> CREATOR = new Creator<PlatformListNewBean>() {
        @Override
        public PlatformListNewBean createFromParcel(Parcel in) {
            return new PlatformListNewBean(in);
        }

        @Override
        public PlatformListNewBean[] newArray(int size) {
            return new PlatformListNewBean[size];
        }
    };

    /**
     * No file descriptors are written, so the content mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the constructor reads them; flags is ignored, and a null
     * field is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaCode);
        dest.writeString(auditComments);
        dest.writeString(auditTime);
        dest.writeString(auditor);
        dest.writeString(belongLetter);
        dest.writeString(caCode);
        dest.writeString(createTime);
        dest.writeString(createUser);
        dest.writeString(delFlag);
        dest.writeString(id);
        dest.writeString(industryCode);
        dest.writeString(leaderMail);
        dest.writeString(leaderName);
        dest.writeString(leaderPhone);
        dest.writeString(operateOrganCode);
        dest.writeString(organizationName);
        dest.writeString(platformClassify);
        dest.writeString(platformCode);
        dest.writeString(platformIcon);
        dest.writeString(platformName);
        dest.writeString(platformNet);
        dest.writeString(platformShortname);
        dest.writeString(platformType);
        dest.writeString(province);
        dest.writeString(pubServicePlatCode);
        dest.writeString(states);
        dest.writeString(updateTime);
        dest.writeString(updateUser);
        dest.writeString(userId);
        dest.writeString(chargingMethod);
    }
}
