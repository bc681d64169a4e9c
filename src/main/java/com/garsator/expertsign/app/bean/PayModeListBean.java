/*
 * Payment mode entry whose extra-fee minimum, maximum and rate are floats.
 */
package com.garsator.expertsign.app.bean;

public class PayModeListBean {


    public String payModeId;
    public String payMode;
    public float extrafee_Min;
    public float extrafee_Max;
    public float extrafee_RATE;
}
