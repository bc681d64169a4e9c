/*
 * Serializable settings bundle for a signing page. The constructor assigns all four public fields
 * in argument order, and the fields stay publicly writable afterwards.
 */
package com.garsator.expertsign.app.bean;

import java.io.Serializable;

public class SignPageSettingData implements Serializable {
    /**
     * ca类型
     */
    public String caOrgType;
    /**
     * 平台编码
     */
    public String platformCode;
    /**
     * 签名算法
     */
    public String algorithmType;
    /**
     * ca信息
     */
    public CaBean caBean;

    public SignPageSettingData(String caOrgType, String platformCode, String algorithmType, CaBean caBean) {
        this.caOrgType = caOrgType;
        this.platformCode = platformCode;
        this.algorithmType = algorithmType;
        this.caBean = caBean;
    }
}
