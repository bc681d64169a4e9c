package com.garsator.expertsign.app.bean;

/**
 * One record of the authorization list; no screen reads its fields.
 */
public class AuthorizationRecordBean {
}
