/*
 * Holds one CA product's price listing: CA organization, type, algorithm, logo URL, and current
 * and original price. getPrice turns the two prices into styled text for display.
 */
package com.garsator.expertsign.app.bean;

import android.text.Html;

import app.util.StringUtils;

public class CaPriceBean {
    private String algorithmType;
    private String caLogoDownUrl;
    private String caOrgName;
    private String caOrgType;
    private String currentPrice;
    private String originalPrice;

    public String getAlgorithmType() {
        return algorithmType;
    }

    public String getCaLogoDownUrl() {
        return caLogoDownUrl;
    }

    public String getCaOrgName() {
        return caOrgName;
    }

    public String getCaOrgType() {
        return caOrgType;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setAlgorithmType(String algorithmType) {
        this.algorithmType = algorithmType;
    }

    public void setCaLogoDownUrl(String caLogoDownUrl) {
        this.caLogoDownUrl = caLogoDownUrl;
    }

    public CharSequence getPrice() {
        // 原价存在且与现价不同时显示折扣价
        boolean hasAc = !StringUtils.isEmpty(originalPrice) && !StringUtils.isEqual(originalPrice, currentPrice);
        // Example: currentPrice "98" and originalPrice "198" gives the discount-price label, an
        // enlarged coloured ￥98 and a struck-through original ￥198. An empty originalPrice, or one
        // equal to "98", gives only the coloured ￥98.
        String str = !hasAc ? "<font color=\"#FF5507\"><big>￥<big>" + currentPrice + "</big></big></font>" : "折扣价" + "<font color=\"#FF5507\"><big>￥<big>" + getCurrentPrice() + "</big></big></font>" + "<s>   原价￥" + getOriginalPrice() + " </s>";
        // Html.fromHtml turns the markup into styled text that a TextView can show directly.
        return Html.fromHtml(str);
    }
}
