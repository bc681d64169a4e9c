/*
 * Holds an order number and an out trade number, both strings.
 */
package com.garsator.expertsign.app.bean;

public class PayOrderBean {
    public String orderNo;
    public String outTradeNo;

}
