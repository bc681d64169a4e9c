/*
 * Holds a payment status check result as a status string and a message.
 */
package com.garsator.expertsign.app.bean;

public class CheckPayStatusBean {
    public String status;
    public String message;
}
