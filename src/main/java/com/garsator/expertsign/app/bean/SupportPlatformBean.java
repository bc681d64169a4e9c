/*
 * Serializable description of a supported platform whose public fields are filled directly; two
 * methods derive display text and an online flag from those fields.
 */
package com.garsator.expertsign.app.bean;

import java.io.Serializable;

import app.util.StringUtils;

public class SupportPlatformBean implements Serializable {

    public String areaCode;
    public String belongLetter;
    public String caCertification;
    public String chargingMethod;
    public String checkCertification;
    public String endDate;
    public String industryCode;
    public String isPay;
    public Object organizationName;
    public String platformClassify;
    public String platformCode;
    public String platformDownUrl;
    public String platformEffective;
    public String platformName;
    public String platformNet;
    public String platformShortname;
    public String province;
    public String publicChainCertification;
    public String starPlatform;
    public Object states;
    public String validityStatus;

    /**
     * Prepends a fixed Chinese label to the raw date; string concatenation turns a null endDate
     * into the text null after the label.
     */
    public String getEndDate() {
        return "有效期至：" + endDate;
    }

    /**
     * Reports online when StringUtils.isEqual finds platformEffective equal to "01".
     */
    public boolean platformOnline() {
        return StringUtils.isEqual("01", platformEffective);
    }
}
