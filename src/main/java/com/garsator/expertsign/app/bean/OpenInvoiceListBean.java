/*
 * Holds one invoice title profile: title, type, tax number, bank, contact details and default
 * marker, all strings that start empty. A private isExist flag decides whether an invoice is
 * wanted at all. getInvoiceTitleStr builds the display text from the flag, title and type, and
 * getExist encodes the flag as "01" or "00".
 */
package com.garsator.expertsign.app.bean;

import java.io.Serializable;

import app.util.StringUtils;

/**
 * 我的-抬头
 */

public class OpenInvoiceListBean implements Serializable {
    /**
     * Every string field defaults to an empty string instead of null.
     */
    public String bankName = "";
    public String bankAccount = "";
    public String telephoneNum = "";
    public String address = "";
    public String email = "";
    public String id = "";
    public String invoiceTitle = "";
    public String invoiceType = "";
    public String isDefault = "";
    public String taxNumber = "";
    public String userId = "";
    public String invoiceNature = "";
    private boolean isExist = false;


    public String getInvoiceTitleStr() {
        // When isExist is false, the text meaning "no invoice for now" is returned before the
        // title or type is read.
        if (!isExist) {
            return "暂不开具发票";
        }
        boolean enterprise = StringUtils.isEqual("00", this.invoiceType);
        // Example: title "A" with type "00" gives "A(企业单位)" (enterprise unit); any other type
        // gives "A(个人/非企业单位)" (individual or non-enterprise). An empty title gives "" whatever the
        // type.
        return StringUtils.isEmpty(this.invoiceTitle) ? "" : this.invoiceTitle + (enterprise ? "(企业单位)" : "(个人/非企业单位)");
    }

    /**
     * Reports the same flag as isExist(), encoded as "01" for true and "00" for false.
     */
    public String getExist() {
        return isExist ? "01" : "00";
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    /**
     * Despite the getter name, returns a boolean: true when invoiceType equals "00", the code that
     * getInvoiceTitleStr labels as an enterprise.
     */
    public boolean getInvoiceType() {
        return StringUtils.isEqual("00", this.invoiceType);
    }

    public boolean isExist() {
        return isExist;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvoiceNature(String invoiceNature) {
        this.invoiceNature = invoiceNature;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public void setTelephoneNum(String telephoneNum) {
        this.telephoneNum = telephoneNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
