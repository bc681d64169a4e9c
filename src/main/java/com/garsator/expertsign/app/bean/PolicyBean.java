/*
 * Policy record of Strings, except useStatus, which is typed Object and accepts any value.
 */
package com.garsator.expertsign.app.bean;

public class PolicyBean {


    public String id;
    public String title;
    public String content;
    public String createUser;
    public String relDate;
    public String policyType;
    public Object useStatus;
}
