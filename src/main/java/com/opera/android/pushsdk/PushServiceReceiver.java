/*
 * On any broadcast, when the push client is enabled and a network connection exists, starts
 * PushService with the SCHEDULE action so it runs a check cycle; offline broadcasts are ignored.
 */
package com.opera.android.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.IoUtils;

public class PushServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!IoUtils.isEnabled()) return;
        if (IoUtils.isNetworkConnected(context)) {
            Intent exactIntent = new Intent(context, PushService.class);
            exactIntent.setAction("com.opera.android.pushsdk.action.internal.SCHEDULE");
            context.startService(exactIntent);
        }
    }
}
