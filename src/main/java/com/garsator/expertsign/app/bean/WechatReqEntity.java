/*
 * WeChat pay request parameters, all kept as strings, including nonce, timestamp and prepay id.
 */
package com.garsator.expertsign.app.bean;

public class WechatReqEntity {

    public String noncestr;
    public String timestamp;
    public String partnerid;
    public String sign;
    public String recordno;
    public String prepayid;
}
