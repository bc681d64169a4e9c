/*
 * Carries a signing request: user, QR code, platform, seal and transaction identifiers, plus two
 * lists of entries, one for hash codes and one for plain messages. Callers read each entry's
 * original value with getSignOrigValue and write the result back with setSignatureValue.
 * getSignContinued turns the resume-status code into a boolean.
 */
package com.garsator.expertsign.app.bean;

import java.util.ArrayList;
import java.util.List;

public class CaNoIdentityBean {
    public String userType;//用户类型
    public String QRCodeType;//二维码类型
    public String unifiedTransactionCode;
    public String signContinued;//签名续传状态
    public ArrayList<SignInfoListBean> hashCodeList;//	hashcode签名集合
    public ArrayList<SignInfoListBean> messageList;//明文签名集合


    public List<CaNoIdentityBean.SignInfoListBean> getHashCodeList() {
        return hashCodeList;
    }

    public List<CaNoIdentityBean.SignInfoListBean> getMessageList() {
        return messageList;
    }

    public String platformCode;//平台标识
    public String sealBelong;//归属类型
    public String sealImageType;//签章图片类型
    public String TId;//签署唯一种子字段
    public String PId;//项目ID
    public String personalTransactionCode;//专家人员ID

    /**
     * Any value other than "01", including null, yields false.
     */
    public boolean getSignContinued() {//01表示签名继续
        return "01".equals(signContinued);
    }

    /**
     * 请求签名列表
     */
    public class SignInfoListBean {
        private String signKey; //索引 唯一值
        private String signOriValue; //签名/hash原值
        private String signatureValue; //签名与hash返回值

        public String getSignOrigValue() {
            return signOriValue;
        }

        public void setSignatureValue(String signatureValue) {
            this.signatureValue = signatureValue;
        }

    }
}
