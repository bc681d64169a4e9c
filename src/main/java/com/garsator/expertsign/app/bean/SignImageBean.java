/*
 * Signature image entry with some String fields, six Object-typed fields that accept any value,
 * and isSelected, a boolean defaulting to false.
 */
package com.garsator.expertsign.app.bean;

public class SignImageBean {


    public String id;
    public String userId;
    public String signUrl;
    public String signTypeValue;
    public Object fileRelationId;
    public Object idCard;
    public String sealDropTime;
    public Object signImage;
    public Object telephoneNum;
    public String createDate;
    public Object useStatus;
    public Object times_number;
    public boolean isSelected;

}
