/*
 * Seal granted to an organisation: seal id, name, type and description, image URL, org id,
 * authorization start and end times, creation time and make type, each a String behind a plain
 * getter and setter. Being Serializable, all these fields are written whole by Java serialization.
 */
package com.garsator.expertsign.app.bean;

import java.io.Serializable;

public class SealOrgBean  implements Serializable{


    private String sealId;
    private String sealName;
    private String orgId;
    /**
     * Both authorization times are kept as text; no parsing or range check happens in this class.
     */
    private String authorizeStartTime;
    private String authorizeEndTime;
    private String sealImageUrl;
    private String sealType;
    private String sealTypeDesc;
    private String createTime;
    /**
     * Unlike its neighbours this field is public, so it can be read or written directly as well as
     * through getInvalid and setInvalid.
     */
    public String invalid;
    private String makeType;

    /**
     * Accessors come alphabetically, getters and then setters; none converts, checks or copies a
     * value, so times stay exactly as received.
     */
    public String getAuthorizeEndTime() {
        return authorizeEndTime;
    }

    public String getAuthorizeStartTime() {
        return authorizeStartTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getInvalid() {
        return invalid;
    }

    public String getMakeType() {
        return makeType;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getSealId() {
        return sealId;
    }

    public String getSealImageUrl() {
        return sealImageUrl;
    }

    public String getSealName() {
        return sealName;
    }

    public String getSealType() {
        return sealType;
    }

    public String getSealTypeDesc() {
        return sealTypeDesc;
    }

    public void setAuthorizeEndTime(String authorizeEndTime) {
        this.authorizeEndTime = authorizeEndTime;
    }

    public void setAuthorizeStartTime(String authorizeStartTime) {
        this.authorizeStartTime = authorizeStartTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setInvalid(String invalid) {
        this.invalid = invalid;
    }

    public void setMakeType(String makeType) {
        this.makeType = makeType;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setSealId(String sealId) {
        this.sealId = sealId;
    }

    public void setSealImageUrl(String sealImageUrl) {
        this.sealImageUrl = sealImageUrl;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public void setSealType(String sealType) {
        this.sealType = sealType;
    }

    public void setSealTypeDesc(String sealTypeDesc) {
        this.sealTypeDesc = sealTypeDesc;
    }
}
