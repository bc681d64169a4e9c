/*
 * Payment notice carrying a single string field, isTrueString, uninterpreted.
 */
package com.garsator.expertsign.app.bean;

/**
 * 支付通知
 */

public class PayResultBean {


    public String isTrueString;

}
