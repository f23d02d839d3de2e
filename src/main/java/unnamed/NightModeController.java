package unnamed;

import android.app.Activity;

import com.opera.android.settings.SettingsManager;

/**
 * Finishes a night mode switch: when a cut scene has played, the main window's views take the
 * drawable state of the current mode.
 */
public final class NightModeController {
    private static NightModeController instance;

    private NightModeController() {
    }

    public static synchronized NightModeController getInstance() {
        if (instance == null) {
            instance = new NightModeController();
        }
        return instance;
    }

    public void onCutSceneFinished() {
        final Activity activity = DeviceInfo2.getMainActivity();
        if (activity != null && activity.getWindow() != null) {
            StateConstants.applyTo(activity.getWindow().getDecorView(),
                    SettingsManager.getInstance().isNightMode());
        }
    }
}
