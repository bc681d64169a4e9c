/*
 * Holds an invoice result as a message, a status and a download address string.
 */
package com.garsator.expertsign.app.bean;

public class OpenInvoiceBean {
    public String message;
    public String dowmloadUrl;
    public String status;
}
