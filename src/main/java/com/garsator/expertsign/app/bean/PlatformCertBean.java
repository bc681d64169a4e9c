/*
 * Organisation of a user, with id, code, name and portrait, plus caTypeVoList whose entries each
 * describe one CA: type, org, validity dates, certificate serial numbers, logo URL and apply
 * status.
 */
package com.garsator.expertsign.app.bean;

import java.util.List;

public class PlatformCertBean {

    public String userId;
    public String orgCode;
    public String orgName;
    public String orginfoPortrait;
    public String orgId;

    /**
     * Stays null until assigned, so iterate only after a null check.
     */
    public List<CaTypeVoListBean> caTypeVoList;

    public static class CaTypeVoListBean {

        public String endTime;
        public String orgName;
        public String startTime;
        public String orgCode;
        public String caEffectiveDate;
        public String platformCode;
        public String caType;
        public String certSn;
        public String id;
        public String orgId;
        public String encCertSn;
        public String caEffective;
        public String caLogoDownUrl;
        public String applyGetStatus;
        public String caOrgType;
        public String caOrgName;
    }
}
