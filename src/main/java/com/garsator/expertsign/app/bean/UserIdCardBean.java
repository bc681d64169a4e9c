/*
 * Plain carrier of a user's ID-card, face-comparison, education and degree download addresses,
 * plus education and degree values.
 */
package com.garsator.expertsign.app.bean;

public class UserIdCardBean {

    public String faceContrastUrl;
    public String idCardFrontImageDownUrl;
    public String idCardBackImageDownUrl;
    public String education;
    public String educationFileDownUrl;
    public String academicDegree;
    public String academicDegreeFileDownUrl;
}
