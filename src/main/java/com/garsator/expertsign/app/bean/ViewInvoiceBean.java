/*
 * Invoice record for display, carrying order, amount, title, tax, bank and file-address fields,
 * with one helper that turns the invoice type into a label.
 */
package com.garsator.expertsign.app.bean;

import app.util.StringUtils;

public class ViewInvoiceBean {

    public String userId;
    public String orderId;
    public String invoiceAmount;
    public String email;
    public String invoiceType;
    public String invoiceNumber;
    public String xmlUrl;
    public String pdfUrl;
    public String ofdUrl;
    public String id;
    public String useStatus;
    public String createTime;
    public String orderCreateTime;
    public String invoiceTitle;
    public String taxNumber;
    public String transNumber;
    public String bankAccount;
    public String bankName;

    /**
     * "00" yields 企业; anything not equal to "00" yields 个人.
     */
    public String getInvoiceTypeStr() {
        return StringUtils.isEqual("00", invoiceType) ? "企业" : "个人";
    }
}
