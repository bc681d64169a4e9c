/*
 * Holds one CA certificate key record: issuing CA, card number, platform, user, usage status and
 * time, and validity dates. getEffectiveDate chooses which date to show, falling back from
 * effectiveDate to validityTermEndTime. Neither date field has a setter in this class, and both
 * start as empty strings rather than null.
 */
package com.garsator.expertsign.app.bean;

import app.util.StringUtils;

/**
 * ca证书信息
 *
 */

public class KeyBean {
    private String caOrgName;
    private String caOrgType;
    private String cardNo;
    /**
     * Starts empty, so when no value is supplied getEffectiveDate falls through to
     * validityTermEndTime.
     */
    private String effectiveDate="";
    private String platformCode;
    private String platformName;
    private String useStatus;
    private String useTime;
    private String userId;
    private String userName;
    /**
     * Also starts empty, so when neither date is supplied getEffectiveDate returns an empty string
     * instead of null.
     */
    private String validityTermEndTime="";

    public String getCaOrgName() {
        return caOrgName;
    }

    public String getCaOrgType() {
        return caOrgType;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * Example: with effectiveDate empty and validityTermEndTime holding an end time, the end time
     * is returned; once effectiveDate is non-empty, it is returned instead.
     */
    public String getEffectiveDate() {
        return StringUtils.isEmpty(effectiveDate) ? validityTermEndTime: effectiveDate;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getValidityTermEndTime() {
        return validityTermEndTime;
    }

    public void setCaOrgName(String caOrgName) {
        this.caOrgName = caOrgName;
    }

    public void setCaOrgType(String caOrgType) {
        this.caOrgType = caOrgType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
