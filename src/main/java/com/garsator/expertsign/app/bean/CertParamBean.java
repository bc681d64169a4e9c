/*
 * Groups the four values sent when requesting a certificate; the single constructor sets them all
 * together.
 */
package com.garsator.expertsign.app.bean;

/**
 * 请求证书的参数
 */
public class CertParamBean {

    public CertParamBean(String caOrgType, String serialNumber, String notAfter, String algorithmType) {
        this.caOrgType = caOrgType;
        this.serialNumber = serialNumber;
        this.notAfter = notAfter;
        this.algorithmType = algorithmType;
    }

    public String caOrgType;
    public String serialNumber;
    public String notAfter;
    public String algorithmType;
}
