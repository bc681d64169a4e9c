package com.garsator.expertsign.app.bean;

/**
 * 刷新订单列表
 */
public class RefreshOrderEvent {
}
