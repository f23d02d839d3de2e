/*
 * Listens for the suspend and resume media broadcasts and routes each one to the listener, for the
 * tab whose notification id matches the intent's extra. The notifications map holds a
 * SuspendedNotification for each tab, which links ids back to tabs; cancelNotification removes a
 * tab's entry and cancels its system notification. The constructor registers the receiver with the
 * context, so creating one is enough to start receiving.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MediaSuspendReceiver extends BroadcastReceiver {
    /**
     * Shared next id: each SuspendedNotification takes the current value and then increments it,
     * so ids start at 0.
     */
    static int idCounter = 0;
    public Context context;
    private MediaSuspendListener listener;
    public Map notifications;

    public MediaSuspendReceiver(MediaSuspendListener mediaSuspendListener, Context context2) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.opera.android.intent.action.SUSPEND_MEDIA");
        intentFilter.addAction("com.opera.android.intent.action.RESUME_SUSPENDED_MEDIA");
        // Both actions share one filter, so onReceive tells them apart by the intent's action.
        context2.registerReceiver(this, intentFilter);
        this.context = context2;
        this.listener = mediaSuspendListener;
        this.notifications = new HashMap();
    }

    @Override
    public void onReceive(Context context2, Intent intent) {
        // -1 is the default when the extra is missing; ids start at 0, so no entry matches it, and
        // the assertion only fires when assertions are enabled.
        int intExtra = intent.getIntExtra("notificationId", -1);
        assert intExtra != -1;
        // A linear scan over every tab: the first entry with this id handles the intent and ends
        // the method, while an id that matches nothing does nothing.
        for (Map.Entry entry : (Set<Map.Entry>) this.notifications.entrySet()) {
            if (((SuspendedNotification) entry.getValue()).notificationId == intExtra) {
                Tab2 tab2 = (Tab2) entry.getKey();
                if ("com.opera.android.intent.action.SUSPEND_MEDIA".equals(intent.getAction())) {
                    this.listener.onSuspendMedia(tab2);
                    return;
                } else if ("com.opera.android.intent.action.RESUME_SUSPENDED_MEDIA".equals(intent.getAction())) {
                    this.listener.onResumeMedia(tab2);
                    return;
                } else {
                    assert false;
                    return;
                }
            }
        }
    }

    public final void cancelNotification(Tab2 tab2) {
        // Removing by tab returns null when the tab had no entry, and in that case nothing is
        // cancelled.
        SuspendedNotification suspendedNotification = (SuspendedNotification) this.notifications.remove(tab2);
        if (suspendedNotification != null) {
            ((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(suspendedNotification.notificationId);
        }
    }
}
