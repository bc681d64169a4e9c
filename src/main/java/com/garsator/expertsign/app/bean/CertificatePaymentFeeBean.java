/*
 * Wraps a single fee rule for a person, giving CA type, id, old and payable service price, and
 * payment status as strings.
 */
package com.garsator.expertsign.app.bean;

public class CertificatePaymentFeeBean {

    public TSServiceRulePersonBean tSServiceRulePerson;

    public static class TSServiceRulePersonBean {
        public String caType;
        public String id;
        public String oldServicePrice;
        public String payServicePrice;
        public String payStatus;
    }
}
