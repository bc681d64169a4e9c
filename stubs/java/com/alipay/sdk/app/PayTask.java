// Stand-in for the Alipay payment SDK's PayTask. There is no wallet to pay with, so pay() never
// reports a payment: an order string with no content fails ("4000"); any other order answers
// "6004" (result unknown), which makes the app ask its own server whether the order is paid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (activity == null || TextUtils.isEmpty(orderInfo) || !orderInfo.contains("=")) {
            return "resultStatus={4000};memo={order info is empty or malformed};result={}";
        }
        return "resultStatus={6004};memo={payment result unknown, query the order};result={}";
    }
}
