/*
 * Runs the push client: onCreate builds process-wide singletons once (PrefsStore with key
 * defaults, NetworkClient, NotificationHelper, MessageManager, LogManager) and a fresh PingClient.
 * Each start command first applies its action (START, STOP, RESET or SCHEDULE) to the shared
 * PrefsStore, then either stops the service or runs a chain that may ping, then flushes messages,
 * then logs, and finally stops with the start id. On destroy, an alarm is set to restart the
 * service with the SCHEDULE action, so the cycle repeats while the push client stays active.
 */
package com.opera.android.pushsdk;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.io.File;

import unnamed.IoUtils;
import unnamed.LogFlushRunnable;
import unnamed.LogManager;
import unnamed.MessageFlushRunnable;
import unnamed.MessageManager;
import unnamed.NetworkClient;
import unnamed.NotificationHelper;
import unnamed.PingClient;
import unnamed.PingTask2;
import unnamed.PrefsStore;
import unnamed.StopServiceRunnable;

public class PushService extends Service {
    private PingClient scheduler;
    private PrefsStore settings;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When IoUtils reports the client as disabled, nothing is set up; onStartCommand then
        // kills the process before touching settings.
        if (!IoUtils.isEnabled()) {
            return;
        }
        Context context = getApplicationContext();
        // init global objects
        {
            settings = PrefsStore.getInstance();
            // The enabled flag makes this block run once per process, so later service instances
            // reuse the same preferences and defaults.
            if (!settings.enabled) {
                settings.enabled = true;
                settings.prefs = context.getSharedPreferences("pushsdk_settings", Context.MODE_PRIVATE);
                settings.defaults = new Bundle();
                // These defaults mirror the values resetSettings writes back, except for keys that
                // reset leaves alone, such as user_id, mtd_server_ip, fallback_threshold,
                // force_stop and the log dates.
                settings.defaults.putInt("ping_interval", 60000);
                settings.defaults.putString("user_id", "");
                settings.defaults.putLong("sid", 0L);
                settings.defaults.putString("strategy_name", "");
                settings.defaults.putString("mtd_server_ip", "");
                settings.defaults.putLong("mtd_server_ip_ttl", 0L);
                settings.defaults.putInt("ds_version", 0);
                settings.defaults.putInt("pd_version", 0);
                settings.defaults.putInt("message_id", 0);
                settings.defaults.putInt("pending_message_id", 0);
                settings.defaults.putLong("last_check_time", 0L);
                settings.defaults.putInt("check_failed_count", 0);
                settings.defaults.putInt("fallback_threshold", 7200000);
                settings.defaults.putInt("force_stop", 0);
                settings.defaults.putInt("mtd_ping_count", 0);
                settings.defaults.putInt("mtd_reply_count", 0);
                settings.defaults.putInt("mtd_successed_count", 0);
                settings.defaults.putString("message_shown_record", "");
                settings.defaults.putLong("log_date", 0L);
                settings.defaults.putLong("pending_log_date", 0L);
            }
        }
        {
            // NetworkClient is a static singleton; its context is set only together with the first
            // instance.
            if (NetworkClient.instance == null) {
                NetworkClient.instance = new NetworkClient();
                NetworkClient.context = context;
            }
        }
        {
            NotificationHelper notificationHelper = NotificationHelper.getInstance();
            if (!notificationHelper.enabled) {
                notificationHelper.enabled = true;
                notificationHelper.context = context;
                notificationHelper.notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
        }
        {
            MessageManager messageManager = MessageManager.getInstance();
            if (!messageManager.initialized) {
                messageManager.initialized = true;
                messageManager.settings = PrefsStore.getInstance();
                // The directory and messages.json file are assigned before loadMessages is called,
                // so they are already in place when it runs.
                messageManager.messageDir = context.getDir("push_messages", 0);
                messageManager.messageFile = new File(messageManager.messageDir, "messages.json");
                messageManager.messages = messageManager.loadMessages();
                messageManager.density = context.getResources().getDisplayMetrics().density;
            }
        }
        {
            LogManager.getInstance().context = context;
        }
        {
            // Unlike the singletons above, a new PingClient is made on every service creation, so
            // its pingTask and callback do not outlive the service instance.
            scheduler = new PingClient(context);
        }
    }

    @Override
    public void onDestroy() {
        // Same condition as the continue branch in onStartCommand: reschedule only when not
        // force-stopped and a sid or user id exists.
        if (!settings.isForceStop() && (settings.hasSid() || settings.hasUserId())) {
            Intent intent = new Intent(this, PushService.class);
            intent.setAction("com.opera.android.pushsdk.action.internal.SCHEDULE");
            // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent each time, so
            // each new alarm replaces the previous one rather than stacking.
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            long nextPingTime = scheduler.getNextCheckTime();
            long nextMessageShowTime = MessageManager.getInstance().getNextShowTime();
            new StringBuilder("next time: ").append(Math.min(nextPingTime, nextMessageShowTime));
            // Wakes the device at whichever comes first; with a next ping at now+60000 and a
            // message due at now+30000, the alarm fires at now+30000.
            alarmManager.set(AlarmManager.RTC_WAKEUP, Math.min(nextPingTime, nextMessageShowTime), pendingIntent);
        }
        super.onDestroy();
    }

    /**
     * Clears the server session and message state back to the defaults, but keeps user_id, the
     * force-stop flag and the test-server flag.
     */
    private void resetSettings() {
        PrefsStore settings = this.settings;
        settings.setPingInterval(60000);
        settings.saveLong("sid", 0L);
        settings.saveString("strategy_name", "");
        settings.saveInt("ds_version", 0);
        settings.saveInt("pd_version", 0);
        settings.saveInt("message_id", 0);
        settings.saveLong("last_check_time", 0L);
        settings.saveInt("check_failed_count", 0);
        settings.saveInt("pending_message_id", 0);
        settings.saveInt("mtd_ping_count", 0);
        settings.saveInt("mtd_reply_count", 0);
        settings.saveInt("mtd_successed_count", 0);
        settings.saveString("message_shown_record", "");
        MessageManager.getInstance().clearMessages();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!IoUtils.isEnabled()) {
            // Kills the whole process rather than just stopping the service, so no singleton state
            // stays alive while disabled.
            android.os.Process.killProcess(android.os.Process.myPid());
            return Service.START_NOT_STICKY; // not necessary, kill prc immediately.
        }
        if (intent != null) {
            String action = intent.getAction();
            if ("com.opera.android.pushsdk.action.internal.START".equals(action)) {
                String uid = intent.getStringExtra("uid");
                // A missing extra counts as true and is stored as 1; false is stored as 0.
                boolean debugMode = intent.getBooleanExtra("use_test_server", true);
                settings.setForceStop(false);
                settings.saveInt("user_test_server", debugMode ? 1 : 0);
                // A change of user wipes the old user's session before the new id is saved; a null
                // uid never equals the stored string, so it also triggers a reset.
                if (!settings.getString("user_id").equals(uid)) {
                    resetSettings();
                    settings.saveString("user_id", uid);
                }
            } else if ("com.opera.android.pushsdk.action.internal.STOP".equals(action)) {
                settings.setForceStop(true);
            } else if ("com.opera.android.pushsdk.action.internal.RESET".equals(action)) {
                resetSettings();
            } else if ("com.opera.android.pushsdk.action.internal.SCHEDULE".equals(action)) {
                // scheduled wake-up: nothing to update, just continue
            }
        }
        // stopSelf(startId) stops only if no newer start command has arrived since this one.
        if (settings.isForceStop() || (!settings.hasSid() && !settings.hasUserId())) {
            stopSelf(startId);
        } else {
            MessageManager.getInstance().refresh();
            // The chain is built innermost first, so it runs message flush, then log flush, then
            // stopSelf with this startId.
            StopServiceRunnable stopServiceRunnable = new StopServiceRunnable(this, startId);
            LogFlushRunnable logFlushRunnable = new LogFlushRunnable(this, stopServiceRunnable);
            Runnable pdFlushRunnable = new MessageFlushRunnable(this, logFlushRunnable);
            long currentTime = System.currentTimeMillis();
            // Offline: the check time is still recorded as now and the ping is skipped, going
            // straight to the flush chain.
            if (!IoUtils.isNetworkConnected(scheduler.context)) {
                scheduler.prefs.saveLong("last_check_time", currentTime);
                pdFlushRunnable.run();
            } else if (scheduler.getNextCheckTime() > currentTime + 1000 - 1) {
                pdFlushRunnable.run();
            } else {
                scheduler.prefs.saveLong("last_check_time", currentTime);
                // A ping already in flight is not duplicated; this command only runs its own flush
                // chain.
                if (scheduler.pingTask != null) {
                    pdFlushRunnable.run();
                } else {
                    // Logs are flushed and mtd_ping_count increased by one before the ping starts;
                    // the flush chain is handed to the scheduler as its callback instead of being
                    // run here.
                    LogManager.getInstance().flush();
                    int pingCount = PrefsStore.getInstance().getInt("mtd_ping_count");
                    PrefsStore.getInstance().saveInt("mtd_ping_count", pingCount + 1);
                    scheduler.pingTask = new PingTask2(scheduler, (byte) 0);
                    scheduler.pingTask.execute();
                    scheduler.callback = pdFlushRunnable;
                }
            }
        }
        // START_NOT_STICKY: after a kill the service is not restarted by the system; the alarm set
        // in onDestroy brings it back.
        return Service.START_NOT_STICKY;
    }
}
