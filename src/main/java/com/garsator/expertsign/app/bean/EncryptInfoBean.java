/*
 * Wraps a list of encryption records. Each record pairs encrypted and decrypted strings and their
 * times with keys, the user, organization, transaction code, tid, certificate serial and CA type.
 */
package com.garsator.expertsign.app.bean;

import java.util.List;

public class EncryptInfoBean {


    public List<EncryptInfoListBean> encryptInfoList;

    public static class EncryptInfoListBean {
        public String key;
        public String decryptStr;
        public String unifiedTransactionCode;
        public String orgId;
        public String id;
        public String userId;
        public String enkey;
        public String decryptTime;
        public String encryptStr;
        public String tid;
        public String encryptTime;
        public String certSn;
        public String caOrgType;
    }
}
