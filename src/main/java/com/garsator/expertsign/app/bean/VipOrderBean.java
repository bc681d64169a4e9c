/*
 * Holds the two order numbers, outOrderNo and orderNo, returned for an order.
 */
package com.garsator.expertsign.app.bean;

public class VipOrderBean {

    public String outOrderNo;
    public String orderNo;
}
