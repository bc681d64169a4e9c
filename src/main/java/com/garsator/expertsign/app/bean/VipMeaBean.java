/*
 * Membership plan option whose current price is a float but whose original price is text.
 */
package com.garsator.expertsign.app.bean;

public class VipMeaBean {

    public String preferentialType;
    public String setMealName;
    public float nowSetMealMoney;
    public String originalSetMealMoney;
    public String setMealType;
    public int selected;
}
