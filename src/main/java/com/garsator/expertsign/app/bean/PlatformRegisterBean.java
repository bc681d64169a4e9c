/*
 * Holds three text values about a platform registration (a real name, a registration status and a
 * tips message), each with a plain getter and setter that does no checking.
 */
package com.garsator.expertsign.app.bean;

public class PlatformRegisterBean {
    private String realName;
    private String registerStatus;
    private String tips;

    public String getRealName() {
        return realName;
    }

    public String getRegisterStatus() {
        return registerStatus;
    }

    public String getTips() {
        return tips;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRegisterStatus(String registerStatus) {
        this.registerStatus = registerStatus;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
