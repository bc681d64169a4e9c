/*
 * Holds the result of a user's apply-payment status check as a status and a message.
 */
package com.garsator.expertsign.app.bean;

public class CheckUserApplyPayStatusBean {
    public String status;
    public String message;

}
