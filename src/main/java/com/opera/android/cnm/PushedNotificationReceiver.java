/*
 * Handles push messages with two callbacks. One lazily creates a shared DeviceInfoReporter and
 * starts its ping task once. The other opens the browser's start activity when a message is
 * tapped, passing along any action as a URI.
 */
package com.opera.android.cnm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.OperaStartActivity;

import unnamed.DeviceInfoReporter;
import unnamed.ReportCallback;
import unnamed.PingTask;
import unnamed.PushReceiver;
import unnamed.IntentRouter;
import unnamed.IntentType;

public class PushedNotificationReceiver extends PushReceiver {

    @Override
    public final void onNeedService(final Context context) {
        // Creates the process-wide reporter on first use and wires its ping task to a callback
        // that points back at the reporter.
        if (DeviceInfoReporter.instance == null) {
            DeviceInfoReporter created = new DeviceInfoReporter();
            DeviceInfoReporter.instance = created;
            created.context = context;
            created.pingTask = new PingTask(created.context);
            created.pingTask.setSource(new ReportCallback(created));
        }
        DeviceInfoReporter reporter = DeviceInfoReporter.instance;
        // The started flag makes repeated calls start the ping task only once per reporter
        // instance.
        if (!reporter.started) {
            reporter.started = true;
            reporter.pingTask.start();
        }
    }

    @Override
    public final void onMessageClicked(final Context context, final String action) {
        Intent intent;
        // An empty or null action opens the activity plainly. Otherwise the action string becomes
        // the intent's data URI with ACTION_VIEW.
        if (TextUtils.isEmpty(action)) {
            intent = new Intent(context, OperaStartActivity.class);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action), context,
                    OperaStartActivity.class);
        }

        // Tags the intent so the receiving activity can tell it came from a tapped push message.
        IntentRouter.putIntentType(intent, IntentType.CNM_MESSAGE);
        // Needed because the context here may not be an Activity, and Android requires a new task
        // when starting activities from such contexts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
