/*
 * Scanned QR code payload whose QRCodeType selects how it is handled: getOperationType maps the
 * type to a separate operation code and setTitle picks the matching TitleBar string.
 * getPlatformCode fills platformCode from TId on first use and keeps it. Being Serializable, all
 * fields are written by Java serialization, so SignInfoListBean elements in both lists must be
 * serializable too.
 */
package com.garsator.expertsign.app.bean;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;

import app.util.StringUtils;

/**
 * 二维码实体
 */

public class QRCodeBean implements Serializable {

    public String unifiedTransactionCode; //签名流水号
    public String loginCertType;
    public String platformOrgCode; //平台组织code
    public String personalTransactionCode;
    public String certSn;
    public String hashCode;
    public String needFaceAuth;
    public String serviceCode;
    public String requiredCACert;
    public String signCertSn;
    public String signOriVal;
    public String QRCodeType;
    public String url;
    public String platformUserId;
    public String message;
    public String isNeedFaceAuth;
    public String platformCode;
    public String TId;
    public String idCard;
    public String PId;
    public String QRid;  //验证二维码id
    public String userType;  // 用户类型
    public String sealImageType;
    public String sealBelong;//印章归属
    public ArrayList<SignInfoListBean> messageList; //经后台返回的加签原文内容
    public ArrayList<SignInfoListBean> hashCodeList;//经后台返回的hash加签原文内容

    /**
     * Type codes compared against QRCodeType; interface fields are implicitly public static final
     * constants, so they can serve as switch case labels.
     */
    public interface CodeType {
        String CODE_ENCRYPT = "01";
        String CODE_DECODE = "02";
        String CODE_SIGNATURE = "04";
        String CODE_LOGING = "06";
        String CODE_REMOVE_SECTION = "09";
        String CODE_REMOVE_SEAL = "10";
        String CODE_IDENTITY_AFFIRM = "08";
        String CODE_IDENTITY_VERIFY = "11";
    }

    /**
     * QRCodeType must not be null, since a switch on a null String throws NullPointerException.
     * Example: "04" gives "03", "06" gives "01", "12" gives "05"; codes with no case, such as "01"
     * or "09", give "00".
     */
    public String getOperationType() {
        switch (QRCodeType) {
            case CodeType.CODE_SIGNATURE:
                return "03";
            case CodeType.CODE_LOGING:
                return "01";
            case CodeType.CODE_REMOVE_SEAL:
                return "04";
            case CodeType.CODE_IDENTITY_VERIFY:
                return "02";
            case "12":
                return "05";
            default:
                return "00";
        }

    }

    /**
     * 印章是否归属个人
     */
    public boolean getSealBelongIsPerson() {
        return StringUtils.isEqual("01", sealBelong);
    }

    /**
     * True only when userType equals "01"; every other value gives false.
     */
    public boolean getUserType() {
        return StringUtils.isEqual("01", userType);
    }

    public String getQRCodeType() {
        return QRCodeType;
    }

    /**
     * The derived prefix is stored in platformCode, so later calls return it directly. Example: a
     * 40-character TId yields its first 8 characters; a TId of 32 or fewer characters leaves
     * platformCode as it was, and a null TId throws inside the try and sets it to "".
     */
    public String getPlatformCode() {
        try {
            // 平台编码为空时取 TId 去掉末尾 32 位后的前缀
            if (StringUtils.isEmpty(platformCode)) {
                if (TId.length() > 32) {
                    platformCode = TId.substring(0, TId.length() - 32);
                }
            }
        } catch (Exception e) {
            platformCode = "";
        }
        return platformCode;
    }

    /**
     * Sets the title only for listed types; "16" shares the sign title with "04", "17" shares the
     * remove-seal title with "10", and any other type, such as "08", leaves the TitleBar
     * untouched. A null QRCodeType throws NullPointerException.
     */
    public void setTitle(TitleBar titleBar) {
        switch (QRCodeType) {
            case CodeType.CODE_ENCRYPT:
                titleBar.setTitle(R.string.qr_title_encrypt);
                break;
            case CodeType.CODE_DECODE:
                titleBar.setTitle(R.string.qr_title_decrypt);
                break;
            case CodeType.CODE_SIGNATURE:
            case "16":
                titleBar.setTitle(R.string.qr_title_sign);
                break;
            case CodeType.CODE_LOGING:
                titleBar.setTitle(R.string.qr_title_login);
                break;
            case CodeType.CODE_REMOVE_SECTION:
                titleBar.setTitle(R.string.qr_title_remove_section);
                break;
            case CodeType.CODE_REMOVE_SEAL:
            case "17":
                titleBar.setTitle(R.string.qr_title_remove_seal);
                break;
            case CodeType.CODE_IDENTITY_VERIFY:
                titleBar.setTitle(R.string.qr_title_identity_verify);
                break;
            case "12":
                titleBar.setTitle(R.string.qr_title_type12);
                break;
        }
    }
}
