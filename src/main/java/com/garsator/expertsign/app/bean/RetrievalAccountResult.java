/*
 * Private tips text and verifyStatus string behind plain getters and setters; the status is kept
 * as text and not interpreted here.
 */
package com.garsator.expertsign.app.bean;

public class RetrievalAccountResult {

    private String tips;
    private String verifyStatus;

    public String getTips() {
        return tips;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
