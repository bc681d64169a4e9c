/*
 * Holds the unread message count as text, which must be parsed before numeric use.
 */
package com.garsator.expertsign.app.bean;

public class UserMessageNumberBean {

    public String messageUnreadNum;
}
