/*
 * Holds a mobile verification id in a private field with a plain getter and setter.
 */
package com.garsator.expertsign.app.bean;

public class MobileVerificationBean {
    private String mobileVerifyId;

    public String getMobileVerifyId() {
        return mobileVerifyId;
    }

    public void setMobileVerifyId(String mobileVerifyId) {
        this.mobileVerifyId = mobileVerifyId;
    }
}
