package com.garsator.expertsign.app.bean;

/**
 * Answer to a certificate apply / update / reissue. caApplyRet is the CA's reply as a JSON string
 * of CertBean.
 */
public class ApplyCertBean {
    public String certSn;
    public String encCertSn;
    public String caApplyRet;
}
