/*
 * Holds the order centre data: a list of orders, each with organization, platform, payment amount
 * and package lines, plus a float total. getTotalAmount returns that total formatted by PriceUtils
 * as a string.
 */
package com.garsator.expertsign.app.bean;

import java.util.List;

import app.util.PriceUtils;

public class OrderCenterBean {

    public List<TSOrderListBean> tSOrderList;
    public float totalAmount;

    /**
     * Shares its name with the public float field but returns a formatted String; read totalAmount
     * directly for arithmetic.
     */
    public String getTotalAmount() {
        return PriceUtils.formatPrice(totalAmount);
    }

    public static class TSOrderListBean {
        public String orderId;
        public String orgName;
        public float payMount;
        public String payServiceType;
        public String platformCode;
        public List<OrderPackListBean> orderPackList;
        public String platformDownUrl;
        public String orgId;
        public String userId;
        public String invoiceStatus;
        public String platformName;

        public static class OrderPackListBean {
            public String caLogoDownUrl;
            public String caOrgName;
            public String createTime;
            public String orderId;
            public float payAmount;
            public String payServiceType;
            public String paySubject;

            /**
             * Returns paySubject, not payServiceType, as the display title.
             */
            public String getPayServiceTypeTitle() {
                return paySubject;
            }
        }

    }
}
