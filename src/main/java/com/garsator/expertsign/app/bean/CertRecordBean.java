/*
 * Holds one certificate operation record as public fields: CA and organization, platform, person,
 * operation and its type, time range and creation time, plus a few loosely typed Object fields and
 * an int page number.
 */
package com.garsator.expertsign.app.bean;

public class CertRecordBean {
    public String algorithmType;
    public Object caAscriptionId;
    public String caOrgName;
    public String caOrgType;
    public String createTime;
    public String endTime;
    public Object field1;
    public String operation;
    public String operationType;
    public String orgId;
    public String orgName;
    public Object page;
    public int pageNo;
    public Object pageSize;
    public String personName;
    public String platformCode;
    public String platformDownUrl;
    public String platformName;
    public String realName;
    public String startTime;
    public String timeType;
    public String userId;
}
