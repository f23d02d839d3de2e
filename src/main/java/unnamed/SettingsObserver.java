/*
 * When a text event names the preload or compression setting, reads that setting afresh from
 * SettingsManager into the matching ProxyBrowserView flag. Any other name is ignored.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

/**
 * Keeps the proxy browser view's copies of the preload and compression settings current.
 */
final class SettingsObserver {
    final ProxyBrowserView view;

    private SettingsObserver(ProxyBrowserView view) {
        this.view = view;
    }

    /**
     * The byte is ignored; this constructor only exposes the private one.
     */
    SettingsObserver(ProxyBrowserView view, byte unused) {
        this(view);
    }

    @Subscribe
    public final void onSettingChanged(TextEvent event) {
        if ("preload".equals(event.text)) {
            view.preloadEnabled = SettingsManager.getInstance().isSettingOn("preload");
        } else if ("compression".equals(event.text)) {
            view.compressionEnabled = SettingsManager.getInstance().isSettingOn("compression");
        }
    }
}
