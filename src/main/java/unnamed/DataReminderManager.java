/*
 * Decides when to remind the user to turn the compression setting on, and records month by month
 * which reminders were already given. Each reminder kind has a settings key holding the month key
 * of its last showing: isRemindDue compares that key with the current month and markReminded
 * stores it. The constructor registers ReminderEventListener. If the monthly load reminder is
 * still due, it also creates a ReminderPageListener and a ReminderTimeoutTask that share this
 * object's handler. The static flags and counter are state that those listeners read and write.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.opera.android.settings.SettingsManager;

import java.util.Calendar;
import java.util.Locale;

public final class DataReminderManager {
    /**
     * Set by ReminderTimeoutTask once the load reminder appears; from then on shouldRemind returns
     * false for the rest of the process.
     */
    static boolean monthReminderShown;
    static boolean wasOnWifi;
    static boolean networkChanged;
    static int eventCount;
    public static DataReminderManager instance;
    private static String monthKey;
    Handler handler;
    Runnable timeoutTask;
    ReminderPageListener pageListener;

    public DataReminderManager() {
        super();
        EventBus.register(new ReminderEventListener(this, ((byte)0)), ExecutorRole.Main);
        this.handler = new Handler(Looper.getMainLooper());
        if(DataReminderManager.isRemindDue("remind_month_load")) {
            this.timeoutTask = new ReminderTimeoutTask(this);
            this.pageListener = new ReminderPageListener(this, ((byte)0));
            EventBus.register(this.pageListener, ExecutorRole.Main);
        }
    }

    static boolean isCompressionEnabled() {
        return SettingsManager.getInstance().isSettingOn("compression");
    }

    /**
     * Month keys are a fixed-width year followed by a two-digit month, so string order matches
     * calendar order. A key stored in any earlier month compares lower, which makes the reminder
     * due again.
     */
    static boolean isRemindDue(String key) {
        return SettingsManager.getInstance().getStringValue(key).compareTo(DataReminderManager.currentMonthKey()) < 0 ? true : false;
    }

    static void markReminded(String key) {
        SettingsManager.getInstance().setString(key, DataReminderManager.currentMonthKey());
    }

    static boolean shouldRemind() {
        boolean result = false;
        if(!DataReminderManager.monthReminderShown) {
            if(!DataReminderManager.isCompressionEnabled()) {
                boolean remind = false;
                Context context = DeviceInfo2.getAppContext();
                boolean mobileAvailable = DeviceInfo.isMobileAvailable(context);
                if(mobileAvailable) {
                    // Network types 1, 2 and 4 count as slow connections.
                    int networkType = DeviceInfo.getNetworkType2(context);
                    int isSlowNetwork;
                    if(networkType != 1 && networkType != 2 && networkType != 4) {
                        isSlowNetwork = 0;
                    }
                    else {
                        isSlowNetwork = 1;
                    }

                    if(isSlowNetwork != 0) {
                        remind = true;
                    }
                }

                if(remind) {
                    result = true;
                }
            }
        }

        return result;
    }

    private static String currentMonthKey() {
        if(DataReminderManager.monthKey == null) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so the third month yields a key ending in 02. The
            // key is computed once and then reused while the class stays loaded.
            DataReminderManager.monthKey = String.format(Locale.US, "%4d%02d", Integer.valueOf(calendar.get(1)), Integer.valueOf(calendar.get(2)));
        }

        return DataReminderManager.monthKey;
    }

    final void checkReminder() {
        // Called when the tracked page is released. If the reminder conditions still hold, the
        // pending timeout is dropped, so the reminder fires only when a page stays tracked for the
        // whole delay.
        if(DataReminderManager.shouldRemind()) {
            this.cancelTimeout();
        }
    }

    final void cancelTimeout() {
        this.handler.removeCallbacks(this.timeoutTask);
    }
}
