/*
 * Maps a response carrying a success flag, request and template ids, a config string, and an items
 * block with a date, manager identity and name, legal person name and organization name.
 */
package com.garsator.expertsign.app.bean;

public class EntrustBean {

    public String config_str;
    public ItemsBean items;
    public boolean success;
    public String request_id;
    public String template_id;

    public static class ItemsBean {
        public String 日期;
        public String managerIdenty;
        public String managerName;
        public String legalName;
        public String orgName;
    }
}
