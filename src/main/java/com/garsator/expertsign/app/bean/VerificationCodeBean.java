/*
 * Captcha payload of two images, a switch value, and integer width with float height.
 */
package com.garsator.expertsign.app.bean;

public class VerificationCodeBean {

    public String codeId;
    public String slidingImage;
    public String originalImage;
    public String captchaOnOff;
    public int xwidth;
    public float yheight;
}
