/*
 * Holds an order's number, payment status and mode, invoice title and taxpayer number, set-meal
 * type, amount, mailbox and user id as strings.
 */
package com.garsator.expertsign.app.bean;

public class OrderStatusBean {
    public String orderNo;
    public String payStatus;
    public String payMode;
    public String invoiceTitle;
    public String taxpayerIdentificationNumber;
    public String setMealType;
    public String amount;
    public String mailbox;
    public String userId;
}
