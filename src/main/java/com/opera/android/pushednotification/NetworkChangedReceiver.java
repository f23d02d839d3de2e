/*
 * A broadcast receiver whose onReceive takes no action on any intent; it keeps a static flag that
 * starts false.
 */
package com.opera.android.pushednotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangedReceiver extends BroadcastReceiver {
    private static boolean receiverRegistered = false;
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
