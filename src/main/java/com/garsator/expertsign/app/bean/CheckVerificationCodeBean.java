/*
 * Holds a verification code check result: its status, a fresh code and a captcha success id.
 */
package com.garsator.expertsign.app.bean;

public class CheckVerificationCodeBean {
    public String checkStatus;
    public String freshCode;
    public String captchaSuccessId;
}
