/*
 * Maps a certificate query response: a header with transaction time, type and flow number, a
 * result code and message, and a certInfo block with status, validity bounds, signature
 * certificate, hash algorithm, serial numbers and DN.
 */
package com.garsator.expertsign.app.bean;

public class CertBean {

    public HeaderBean header;
    public CertInfoBean certInfo;
    public String resCode;
    public String resMsg;

    public static class HeaderBean {
        public String txTime;
        public String txType;
        public String flowNo;
    }

    public static class CertInfoBean {
        public String certStatus;
        public String notAfter;
        public String notBefore;
        public String signatureCert;
        public String hashAlg;
        public String serialNo;
        public String dn;
        public String encSerialNo;
    }
}
