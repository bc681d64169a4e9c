/*
 * Describes one platform under an organization, with its code, download URL, name and user, plus a
 * list of CA type entries. Each entry gives a certificate's application status, CA organization
 * and logo, serial numbers, validity times and owning organization.
 */
package com.garsator.expertsign.app.bean;

import java.util.List;

public class OrgPlatFromBean {
    public String platformCode;
    public String platformDownUrl;
    public String platformName;
    public String userId;
    public List<CaTypeVoListBean> caTypeVoList;

    public static class CaTypeVoListBean {
        public String applyGetStatus;
        public String caOrgName;
        public String caEffective;
        public String caType;
        public String caLogoDownUrl;
        public String certSn;
        public String encCertSn;
        public String orgId;
        public String caOrgType;
        public String id;
        public String startTime;
        public String orgCode;
        public String endTime;
        public String platformCode;
        public String caEffectiveDate;
    }
}
