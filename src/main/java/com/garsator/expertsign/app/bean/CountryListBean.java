/*
 * Describes one region entry, with area code, category, region code and names in two languages,
 * stored in private fields behind getters and setters. The isFirst flag is not region data; it
 * defaults to false until a caller sets it with setFirst. Because the class is Serializable, an
 * entry can travel in an Intent extra or a Bundle.
 */
package com.garsator.expertsign.app.bean;

import java.io.Serializable;

public class CountryListBean implements Serializable {
    private String areaCode;
    private String category;
    private String regionCode;
    private String regionName;
    private String regionNameEn;
    private boolean isFirst;

    public String getAreaCode() {
        return areaCode;
    }

    public String getCategory() {
        return category;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegionNameEn() {
        return regionNameEn;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegionNameEn(String regionNameEn) {
        this.regionNameEn = regionNameEn;
    }
}
