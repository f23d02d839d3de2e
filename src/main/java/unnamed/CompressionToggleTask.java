package unnamed;

import com.opera.android.settings.SettingsManager;

/**
 * Turns data savings (the "compression" setting) on or off.
 */
final class CompressionToggleTask implements Runnable {
    final WebPassPlans plans;
    final boolean enable;

    CompressionToggleTask(WebPassPlans plans, boolean enable) {
        this.plans = plans;
        this.enable = enable;
    }

    @Override
    public void run() {
        SettingsManager.getInstance().setBoolean("compression", enable);
    }
}
