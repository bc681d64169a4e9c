/*
 * Ties one platform and user to a list of CA entries held in the nested CaTypeVoListBean, each
 * entry repeating the platform code alongside its own organisation, certificate and validity
 * fields.
 */
package com.garsator.expertsign.app.bean;

import java.util.List;

public class UserPlatFromBean {

    public String platformCode;
    public String platformName;
    public String platformDownUrl;
    public String userId;
    /**
     * Left null unless assigned, so check it before iterating.
     */
    public List<CaTypeVoListBean> caTypeVoList;

    public static class CaTypeVoListBean {

        public String id;
        public String caType;
        public String orgId;
        public String orgCode;
        public String orgName;
        public String platformCode;
        public String caLogoDownUrl;
        public String caEffective;
        public String caEffectiveDate;
        public String encCertSn;
        public String certSn;
        public String caOrgName;
        public String caOrgType;
        public String applyGetStatus;
        public String startTime;
        public String endTime;
    }
}
