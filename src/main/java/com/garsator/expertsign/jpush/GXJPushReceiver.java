/*
 * Handles JPush broadcasts. A tapped notification is routed by its extras JSON, and a custom
 * message opens FloatContainerActivity. A new registration ID is only logged. The extras are
 * parsed with Gson into a JPushBean, whose scene_type chooses between a web page, an in-app route
 * or nothing.
 */
package com.garsator.expertsign.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garsator.expertsign.app.bean.JPushBean;
import com.garsator.expertsign.view.activity.FloatContainerActivity;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import app.util.JumpRouter;
import app.util.StringUtils;
import app.util.WebNavigator;

public class GXJPushReceiver extends BroadcastReceiver {

    private void handleJumpMessage(Context context, String jPushExtra) {
        // 跳转操作

        try {
            // A null or malformed payload, or a null scene_type reaching the switch, throws here
            // and is caught below, where it is only logged.
            JPushBean extra = new Gson().fromJson(jPushExtra, JPushBean.class);
            Log.i("MyJPushReceiver,snn:", "处理跳转事件：" + extra.toString());
            // "01" passes content and title to WebNavigator, and "02" passes content and the whole
            // bean to JumpRouter. "00" and any other code do nothing.
            switch (extra.getScene_type()) {
                case "01":
                    WebNavigator.getInstance().openWebPage(context, extra.getContent(), extra.getTitle());
                    break;
                case "02":
                    //跳转APP内部页面
                    JumpRouter.getInstance().jump(context, extra.getContent(), extra);
                    break;
                case "00":
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            Log.e("MyJPushReceiver", "推送消息携带信息格式有误");
        }

    }

    public void startFloatContainer(Context context, String msg) {
        Bundle bundle = new Bundle();
        // The message text travels to the activity as its "title" extra.
        bundle.putString("title", msg);
        WebNavigator.getInstance().launchActivityNewTask(context, FloatContainerActivity.class, bundle);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Broadcasts without extras or without an action are ignored.
        if (bundle != null && intent.getAction() != null) {
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            switch (intent.getAction()) {
                case JPushInterface.ACTION_NOTIFICATION_OPENED:
                    handleJumpMessage(context, extra);
                    break;
                case JPushInterface.ACTION_MESSAGE_RECEIVED:
                    Log.i("JPushReceiver:", "收到消息");
                    String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                    // Empty or missing message text opens nothing.
                    if (!StringUtils.isEmpty(message)) {
                        startFloatContainer(context, message);
                    }
                    break;
                case JPushInterface.ACTION_REGISTRATION_ID:
                    String RegistrationId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                    Log.e("ACTION_REGISTRATION_ID", RegistrationId);

                    break;
                default:
                    break;
            }
        }
    }
}
