/*
 * Holds one CA certificate entry for a list, combining fields from the server with a local
 * selection flag and a private install flag. compareTo ranks entries for sorting. hashType() and
 * signType() turn the stored two-character codes into CFCA SDK enum values used for signing.
 * getCaEffectiveDate returns a labelled display string rather than the raw date.
 */
package com.garsator.expertsign.app.bean;

import android.text.TextUtils;

import cfca.mobile.constant.CFCAPublicConstant;

import java.io.Serializable;

/**
 * ca列表item
 */

public class CaBean implements Serializable {
    public boolean isSelected;
    public String id;
    public String caOrgName;
    public String certSn;
    public String algorithmType;
    public String signType;
    public String hashType;
    public String caLogoDownUrl;
    public String caEffectiveDate;
    public String startTime;
    public String endTime;
    public Object encCertSn;
    public String flowType;
    public String caOrgType;
    public String applyState;
    public String validStatus;
    public String platformCode;
    public Object caType;
    public Object supportPlatformNum;

    /**
     * Private, unlike the other fields; it is set through the two-argument constructor or
     * setInstall and is the last tie-breaker in compareTo.
     */
    private boolean isInstall;

    public CaBean(String caOrgName, boolean isInstall) {
        this.caOrgName = caOrgName;
        this.isInstall = isInstall;
    }

    public CaBean() {

    }

    /**
     * Orders entries by validStatus "01" first, then those with a non-empty endTime, then
     * installed ones; a negative result puts this entry first. Example: both have "01", this has
     * an endTime and the other has none, so the result is -1. Equal on all three gives 0. bean
     * must not be null.
     */
    public int compareTo(CaBean bean) {
        if ("01".equals(this.validStatus) && !"01".equals(bean.validStatus)) {
            return -1;
        } else if (!"01".equals(this.validStatus) && "01".equals(bean.validStatus)) {
            return 1;
        } else if (!TextUtils.isEmpty(this.endTime) && TextUtils.isEmpty(bean.endTime)) {
            return -1;
        } else if (TextUtils.isEmpty(this.endTime) && !TextUtils.isEmpty(bean.endTime)) {
            return 1;
        } else if (this.isInstall && !bean.isInstall) {
            return -1;
        } else if (!this.isInstall && bean.isInstall) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * hashType must be set before calling, because a switch on a null String throws
     * NullPointerException.
     */
    public CFCAPublicConstant.HASH_TYPE hashType() {//02=HASH_SHA256 03=HASH_SM3，其余为HASH_SHA1
        switch (this.hashType) {
            case "02":
                return CFCAPublicConstant.HASH_TYPE.HASH_SHA256;
            case "03":
                return CFCAPublicConstant.HASH_TYPE.HASH_SM3;
            default:
                return CFCAPublicConstant.HASH_TYPE.HASH_SHA1;
        }
    }

    /**
     * signType must be non-null for the same reason, since a switch on a null String throws
     * NullPointerException.
     */
    public CFCAPublicConstant.SIGN_FORMAT signType() {//01=SIGN_PKCS1 02=SIGN_PKCS7_A，其余为SIGN_PKCS7_D
        switch (this.signType) {
            case "01":
                return CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1;
            case "02":
                return CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS7_A;
            default:
                return CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS7_D;
        }
    }


    /**
     * Prepends the label meaning "valid until" to the stored value instead of returning the bare
     * date.
     */
    public String getCaEffectiveDate() {
        return "有效期至：" + caEffectiveDate;

    }

    public boolean isInstall() {
        return isInstall;
    }

    public void setInstall(boolean install) {
        isInstall = install;
    }


}
