/*
 * Runnable that stores its flag under the "progress_no_image_trick_enabled" setting when run;
 * ServiceConfigParser posts it to the UI thread after reading a ProgressOpt element.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

final class NoImageTrickSetting implements Runnable {
    final ServiceConfigParser owner;
    final boolean enabled;

    NoImageTrickSetting(ServiceConfigParser serviceconfigparser1, boolean flag) {
        owner = serviceconfigparser1;
        enabled = flag;
    }

    @Override
    public final void run() {
        SettingsManager.getInstance().setBoolean("progress_no_image_trick_enabled", enabled);
    }
}
