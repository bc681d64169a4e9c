package com.garsator.expertsign.app.bean;

/**
 * A platform the user has authorized (getAuthorizedPlatformList).
 */
public class AuthorizedPlatformBean {
    public String platformName;
    public String platformDownUrl;
}
