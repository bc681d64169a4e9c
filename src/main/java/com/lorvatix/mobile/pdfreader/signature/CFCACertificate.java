package com.lorvatix.mobile.pdfreader.signature;

import android.os.Parcelable;

import java.util.Date;

public interface CFCACertificate extends Parcelable {
    /**
     * get encoded certificate
     * @return the encoded certificate bytes
     */
    byte[] getEncoded();

    /**
     * get Subject DN
     * @return the Subject DN
     */
    String getSubjectDN();

    /**
     * get Subject CN
     * @return the Subject CN
     */
    String getSubjectCN();

    /**
     * get cert validity period beginning
     * @return the cert NotBefore
     */
    Date getNotBefore();

    /**
     * get cert validity period end
     * @return the cert NotAfter
     */
    Date getNotAfter();
}
