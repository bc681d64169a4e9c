/*
 * Holds one payment mode as public String fields, including key fields and the extra-fee minimum,
 * maximum and rate, all kept as text.
 */
package com.garsator.expertsign.app.bean;

/**
 * 支付方式
 */

public class PayModeBean {


        public String id;
        public String publicKey;
        public String privateKey;
        public String payMode ;
        public String reciveOrgId;
        public String aliweixSellerEmail;
        public String aliweixKey;
        public String aliweixPartner;
        public String extrafee_Min;
        public String extrafee_Max;
        public String extrafee_RATE;


}
