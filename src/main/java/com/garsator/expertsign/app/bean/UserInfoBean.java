/*
 * Plain profile record for the signed-in user, with identity, contact, certification, region and
 * token fields, all public and filled directly rather than through accessors. Every value,
 * including dates and status flags, is held as a string, so codes such as isHavePinCode are
 * compared as text.
 */
package com.garsator.expertsign.app.bean;

public class UserInfoBean {

    public String userId;
    public String termOfValidity;
    public String effectDate;
    public String idNumber;
    public String faceIdentification;
    public String realName;
    public String email;
    public String telephoneNum;
    public String networkIdCard;
    public String uploadIdCard;
    public String identityType;
    public String headPortraitUrl;
    public String certificationStatus;
    /**
     * 00：未设置交易码  01：有交易码
     */
    public String isHavePinCode;
    public String academicDegree;
    public String education;
    public String personalTransactionCode;
    public String deviceName;
    public String accessToken;
    public String areaCode;
    public String regionCode;
    public String regionName;
}
