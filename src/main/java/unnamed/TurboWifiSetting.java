/*
 * Runnable that ServiceConfigParser posts to the UI thread for a TurboUnderWifi element; it stores
 * the parsed flag under the "turbo_wifi_enable" setting.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

final class TurboWifiSetting implements Runnable {
    final ServiceConfigParser owner;
    final boolean enabled;

    TurboWifiSetting(ServiceConfigParser serviceconfigparser1, boolean flag) {
        owner = serviceconfigparser1;
        enabled = flag;
    }

    @Override
    public final void run() {
        SettingsManager.getInstance().setBoolean("turbo_wifi_enable", enabled);
    }
}
