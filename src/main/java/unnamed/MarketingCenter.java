/*
 * Lazily created singleton whose first getInstance call opens the MarketingCenter preferences from
 * the main activity, clears them after an update from a version code below 36, and builds a
 * GiftPingManager over them. scheduleCheck queues a startup task whose run calls getInstance, so
 * this setup happens when the scheduler runs that task.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.opera.android.settings.SettingsManager;

public final class MarketingCenter {

    private static MarketingCenter instance = null;
    private SharedPreferences preferences;
    private GiftPingManager store;

    /**
     * Synchronized, so concurrent first calls build a single instance; DeviceInfo2.getMainActivity
     * must already return an activity at that point.
     */
    public static synchronized MarketingCenter getInstance() {
        if (instance == null) {
            instance = new MarketingCenter();
            instance.preferences = DeviceInfo2.getMainActivity()
                                              .getSharedPreferences("MarketingCenter",
                                                                    Context.MODE_PRIVATE);

            SettingsManager settingsManager = SettingsManager.getInstance();
            // After an update from a version before 36, clear the stored data.
            if (settingsManager.hasVersionNameChanged(DeviceInfo2.getAppContext())
                && settingsManager.versionCode < 36) {
                // commit writes synchronously, so the preferences handed to GiftPingManager below
                // are already empty.
                final SharedPreferences.Editor editor = instance.preferences.edit();
                editor.clear();
                editor.commit();
            }

            instance.store = new GiftPingManager(instance.preferences);
        }
        return instance;
    }

    public static void scheduleCheck() {
        // Queue a task that forces a marketing center check.
        TaskScheduler.getInstance().enqueue(
                new ForceMarketingCenterCheckTask(StartupTaskType.ForceMarketingCenterCheck));
    }

    private MarketingCenter() {
    }
}
