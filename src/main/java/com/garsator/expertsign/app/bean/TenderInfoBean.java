package com.garsator.expertsign.app.bean;

/**
 * 投标信息 (开标前提需要输入的数据)
 */
public class TenderInfoBean {
    //数量
    public String tenderNum;
    //公告pdf编号
    public String bulletinNum;
    //投标金额
    public String transactionAmount;
}
