/*
 * Holds message, TId, hashCode and two transaction codes privately, readable only through getters,
 * plus public messageList and hashCodeList of SignInfoListBean. With no setters or constructor
 * arguments, the private fields are filled only from inside the class or by reflection.
 */
package com.garsator.expertsign.app.bean;

import java.util.ArrayList;

/**
 * 服务端返回的原文信息
 */
public class SignInfoBean {


    private String message;
    private String TId;
    private String hashCode;
    private String personalTransactionCode;
    private String unifiedTransactionCode;
    public ArrayList<SignInfoListBean> messageList, hashCodeList;

    public String getHashCode() {
        return hashCode;
    }

    public String getMessage() {
        return message;
    }

    public String getPersonalTransactionCode() {
        return personalTransactionCode;
    }

    public String getTId() {
        return TId;
    }

    public String getUnifiedTransactionCode() {
        return unifiedTransactionCode;
    }
}
