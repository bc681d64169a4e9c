/*
 * Personal profile returned after completing information, all public Strings: identity, validity,
 * education, contact, token, portrait URL and status flags such as isHavePinCode, which are text,
 * not booleans.
 */
package com.garsator.expertsign.app.bean;

/**
 * 个人完善信息返回实体
 */

public class PersonalCompleteBean {


    public String userInfoIntact;
    public String realName;
    public String idNumber;
    public String termOfValidity;
    public String faceIdentification;
    public String academicDegree;
    public String effectDate;
    public String telephoneNum;
    public String email;
    public String accessToken;
    public String education;
    public String headPortraitUrl;
    public String isHavePinCode;
    public String uploadIdCard;
    public String networkIdCard;
    public String userId;
    public String certificationStatus;
}
