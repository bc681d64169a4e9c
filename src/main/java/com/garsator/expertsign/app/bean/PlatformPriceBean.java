/*
 * Platform price offer whose getters turn raw fields into display text for current price, old
 * price and end date.
 */
package com.garsator.expertsign.app.bean;

import android.text.Html;

import app.util.StringUtils;

public class PlatformPriceBean {

    public String platformCode;
    public String platformName;
    public String payServicePrice;
    public String oldServicePrice;
    public String endDate;
    public String platformDownUrl;//平台下载地址

    /**
     * Example: pay "99" and old "120" give a large orange ￥99 followed by a struck-through ￥120.
     */
    public CharSequence getPrice(){
        String price = "<font color=\"#FF5507\"><big>￥<big>" + payServicePrice + "</big></big></font>";
        // 原价为空或与现价相同时不显示划线原价
        String old = (StringUtils.isEmpty(oldServicePrice)
                || StringUtils.isEqual(oldServicePrice, payServicePrice)) ? "" : "  <s> ￥" + oldServicePrice + " </s>";

        return Html.fromHtml(price + old);
    }

    /**
     * endDate is appended as received, with no formatting.
     */
    public String getEndDate(){
        return "平台有效期至：" + endDate;
    }
}
