package com.garsator.expertsign.app.bean;

/**
 * An organisation the user can bind (getOrgListInfoByUserIdIsBind).
 */
public class AllOrgListBean {
    public String orgId;
    public String orgCode;
}
