/*
 * Scanned invoice response with data, an OpenInvoiceListBean, and header, a HeaderBean; fields are
 * public and also have getters and setters.
 */
package com.garsator.expertsign.app.bean;

import java.io.Serializable;

public class ScanInvoiceBean implements Serializable {


    public OpenInvoiceListBean data;
    public HeaderBean header;

    public OpenInvoiceListBean getData() {
        return data;
    }

    public void setData(OpenInvoiceListBean data) {
        this.data = data;
    }

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    /**
     * Serializable as well, since serializing a ScanInvoiceBean also writes its header; size is
     * Object, so any value fits.
     */
    public static class HeaderBean implements Serializable{

        public String returnCode;
        public String msg;
        public Object size;

    }
}
