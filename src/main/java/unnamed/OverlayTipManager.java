package unnamed;

import com.opera.android.settings.SettingsManager;

/**
 * Decides whether the tip shown over a page overlay is due: it is shown until the user closes it
 * once.
 */
public final class OverlayTipManager {
    private static final String KEY_CLOSED = "overlay_tip_closed";
    private static final OverlayTipManager instance = new OverlayTipManager();

    private OverlayTipManager() {
    }

    public static OverlayTipManager getInstance() {
        return instance;
    }

    public final boolean shouldShowTip() {
        return !SettingsManager.getInstance().isSettingOn(KEY_CLOSED);
    }

    public final void onTipClosed() {
        SettingsManager.getInstance().setBoolean(KEY_CLOSED, true);
    }
}
