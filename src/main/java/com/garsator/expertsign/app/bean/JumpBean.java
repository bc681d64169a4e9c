/*
 * Holds the target of a navigation jump (platform code, user id, organization id and title) as
 * private strings with getters and setters. It is Serializable and is the base class of JPushBean,
 * so any field added here must also be serializable for subclasses to serialize.
 */
package com.garsator.expertsign.app.bean;

import java.io.Serializable;

public class JumpBean implements Serializable {
    private String platform_code;
    private String user_id;
    private String org_id;
    private String title;

    public String getOrg_id() {
        return org_id;
    }

    public String getPlatform_code() {
        return platform_code;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setPlatform_code(String platform_code) {
        this.platform_code = platform_code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
