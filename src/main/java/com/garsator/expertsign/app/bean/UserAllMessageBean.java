package com.garsator.expertsign.app.bean;

/**
 * One message record; every field, including the read flag and send time, is kept as a raw string.
 */
public class UserAllMessageBean {
    /**
     * msgId : 消息编号
     * bizId : 路由数据（处理后台事件）
     * msgType : 消息类型
     * msgTitle : 消息标题
     * createTime : 消息发送时间
     * content : 消息内容
     * orgId : 自定义事件Id
     * orgName : 自定义事件名称
     * readType : 消息已读标识
     */

    public String msgId;
    public String bizId;
    public String msgType;
    public String msgTitle;
    public String createTime;
    public String content;
    public String orgId;
    public String orgName;
    public String readType;
    public String applyType;
}
