/*
 * Runs a background service that builds a PopupController and a PopupHandler over it, and listens
 * for phone call-state changes through a CallStateListener for as long as the service lives. On
 * creation it also starts a minimum-priority thread running StopServiceTask with this service.
 * Each start command may carry a clear extra that resets the PopupController; the call-state
 * listener is unregistered on destroy.
 */
package com.opera.android.pushednotification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import unnamed.CallStateListener;
import unnamed.PopupController;
import unnamed.PopupHandler;
import unnamed.StopServiceTask;

public class DisplayNotificationService extends Service {
    public PopupHandler handler;
    private Thread workerThread;
    private PopupController notificationStore;
    private TelephonyManager telephonyManager;
    private CallStateListener signalListener;

    /**
     * Static accessor for the handler field; it is null until onCreate has run on that service
     * instance.
     */
    public static PopupHandler getHandler(DisplayNotificationService service) {
        return service.handler;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationStore = new PopupController(this);
        handler = new PopupHandler(notificationStore);
        signalListener = new CallStateListener(this);
        telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_CALL_STATE);
        // Started last, after the store, handler and listener exist, so the task sees a fully
        // built service.
        workerThread = new Thread(new StopServiceTask(this, (byte) 0));
        workerThread.setPriority(Thread.MIN_PRIORITY);
        workerThread.start();
    }

    @Override
    public void onDestroy() {
        // LISTEN_NONE unregisters the same listener instance, so the telephony service stops
        // calling into this destroyed service.
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check is needed because START_STICKY restarts can deliver a null intent; only
        // the presence of the extra matters, not its value.
        if (intent != null && intent.hasExtra("com.opera.android.pushednotification.NotificationHandler.clear")) {
            notificationStore.reset();
        }
        return START_STICKY;
    }
}
