/*
 * Holds an organization's certificate entry as strings: application status, CA details and logo,
 * serial number, validity dates and owning organization.
 */
package com.garsator.expertsign.app.bean;

public class GetOrgCertBean {
    public String applyGetStatus;
    public String caEffective;
    public String caEffectiveDate;
    public String caLogoDownUrl;
    public String caOrgName;
    public String caOrgType;
    public String caType;
    public String certSn;
    public String endTime;
    public String id;
    public String orgId;
    public String orgName;
    public String startTime;
}
