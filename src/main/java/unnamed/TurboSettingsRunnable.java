/*
 * Applies compression settings through the shared SettingsManager: it always switches the Wi-Fi
 * turbo setting on and sets compression to the flag given at construction.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

final class TurboSettingsRunnable implements Runnable
{

    final boolean enabled;
    final CacheTestController owner;

    TurboSettingsRunnable(CacheTestController cachetestcontroller, boolean flag)
    {
        owner = cachetestcontroller;
        enabled = flag;
    }

    public final void run()
    {
        SettingsManager settingsmanager = SettingsManager.getInstance();
        settingsmanager.setBoolean("turbo_wifi_enable", true);
        settingsmanager.setBoolean("compression", enabled);
    }
}
