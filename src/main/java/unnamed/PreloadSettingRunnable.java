/*
 * Writes the preload setting as an int; the constructor fixes enabled to false, so running this
 * always stores 0.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

final class PreloadSettingRunnable implements Runnable
{

    final boolean enabled;
    final CacheTestController owner;

    PreloadSettingRunnable(CacheTestController cachetestcontroller)
    {
        owner = cachetestcontroller;
        enabled = false;
    }

    public final void run()
    {
        SettingsManager settingsmanager = SettingsManager.getInstance();
        int i;
        if(enabled)
            i = 1;
        else
            i = 0;
        settingsmanager.setInt("preload", i);
    }
}
