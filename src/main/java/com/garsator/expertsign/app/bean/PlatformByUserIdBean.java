/*
 * Platform linked to a user, holding name, code, download URL and pay fields, made Parcelable so
 * Android can store and rebuild it. writeToParcel sends six strings and the protected constructor
 * takes them back in the same order; CREATOR exposes that constructor to Android.
 */
package com.garsator.expertsign.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlatformByUserIdBean implements Parcelable {



    public String platformName;
    public String platformCode;
    public String platformDownUrl;
    public String isPay;
    /**
     * This field is written to and read from the parcel, after isPay and before payState.
     */
    public String belongLetter="";
    public String payState;

    /**
     * The read order must match writeToParcel: six strings, belongLetter included.
     */
    protected PlatformByUserIdBean(Parcel in) {
        platformName = in.readString();
        platformCode = in.readString();
        platformDownUrl = in.readString();
        isPay = in.readString();
        // This read replaces the "" default from the declaration, so a null written for
        // belongLetter comes back as null here.
        belongLetter = in.readString();
        payState = in.readString();
    }

    public static final Creator<PlatformByUserIdBean> CREATOR = new Creator<PlatformByUserIdBean>() {
        @Override
        public PlatformByUserIdBean createFromParcel(Parcel in) {
            return new PlatformByUserIdBean(in);
        }

        @Override
        public PlatformByUserIdBean[] newArray(int size) {
            return new PlatformByUserIdBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must keep the same six-string order as the constructor; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(platformName);
        dest.writeString(platformCode);
        dest.writeString(platformDownUrl);
        dest.writeString(isPay);
        dest.writeString(belongLetter);
        dest.writeString(payState);
    }
}
