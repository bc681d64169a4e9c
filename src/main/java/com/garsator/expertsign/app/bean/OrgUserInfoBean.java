/*
 * Holds a user's membership in an organization: legal and manager flags, manager application and
 * audit details, join and invitation times, sharing status, and the organization's id, name and
 * code.
 */
package com.garsator.expertsign.app.bean;

public class OrgUserInfoBean {
    public String id;
    public String isLegal;
    public String isManager;
    public String auditComments;
    public String applyOrgManagerStatus;
    public String auditUserName;
    public String unifiedTransactionCode;
    public String joinTime;
    public String sharedStatusCode;
    public String invitationTime;
    public String auditTime;
    public String userOrgCard;
    public String userId;
    public String orgId;//所属组织ID
    public String orgName;//所属组织名
    public String orgCode;// 所属组织编码
}
