/*
 * Pairs a platform code with its display name, both as strings.
 */
package com.garsator.expertsign.app.bean;

public class PlatformCodeBean {


    public String platformCode;
    public String platformName;
}
