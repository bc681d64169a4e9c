package com.garsator.expertsign.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * description：JPush接收推送消息
 */
public class GXJPushMessageReceiver extends JPushMessageReceiver {
}
