/*
 * Plan entry with current and old price, start and end dates, CA type, org and logo URL, and
 * effective days, all strings.
 */
package com.garsator.expertsign.app.bean;

public class SetMealListByPersonBean {

    public String payServicePrice;
    public String oldServicePrice;
    public String startDate;
    public String endDate;
    public String caType;
    public String caLogoDownUrl;
    public String effectiveDay;
    public String caOrgName;
    public String caOrgType;
    public String id;

}
