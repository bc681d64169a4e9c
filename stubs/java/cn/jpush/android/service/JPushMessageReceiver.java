// Stand-in for the JPush SDK's JPushMessageReceiver: the receiver the app extends for push
// callbacks; the app overrides none, so a broadcast reaching it is only accepted.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
