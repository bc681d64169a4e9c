/*
 * Private certifyId and certifyUrl behind plain getters and setters; neither value is checked or
 * changed on the way in or out.
 */
package com.garsator.expertsign.app.bean;

public class RetrievalAccountFaceInfo {

    private String certifyId;
    private String certifyUrl;

    public String getCertifyId() {
        return certifyId;
    }

    public String getCertifyUrl() {
        return certifyUrl;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public void setCertifyUrl(String certifyUrl) {
        this.certifyUrl = certifyUrl;
    }
}
