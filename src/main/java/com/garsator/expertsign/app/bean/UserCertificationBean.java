/*
 * Plain carrier pairing a user id with that user's certification-completeness value.
 */
package com.garsator.expertsign.app.bean;

public class UserCertificationBean {

    public String userId;
    public String certificationPerfection;
}
