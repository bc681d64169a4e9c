/*
 * Serializable holder for a signing entry's original value, key and signature value; only the
 * original value can be read and only the signature value set.
 */
package com.garsator.expertsign.app.bean;

import java.io.Serializable;

public class SignInfoListBean implements Serializable {

    public String getSignOriValue() {
        return signOriValue;
    }

    public void setSignatureValue(String signatureValue) {
        this.signatureValue = signatureValue;
    }

    private String signOriValue;
    private String signKey;
    private String signatureValue;
}
