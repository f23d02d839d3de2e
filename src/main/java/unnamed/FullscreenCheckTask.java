/*
 * Runnable that shows the main toolbar again when the owner's overlay animation was stopped, the
 * page is scrolled less than a dimension resource, and the "fullscreen" setting is off.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

import com.opera.android.settings.SettingsManager;

final class FullscreenCheckTask implements Runnable {

    final BrowserWebView owner;

    private FullscreenCheckTask(BrowserWebView view) {
        owner = view;
    }

    /**
     * The byte argument is ignored; construction delegates to the private constructor.
     */
    FullscreenCheckTask(BrowserWebView view, byte b) {
        this(view);
    }

    @Override
    public final void run() {
        if (owner.stopOverlayAnimation()) {
            if (owner.getScrollY() < owner.getResources().getDimensionPixelSize(2131689661)) {
                if (!SettingsManager.getInstance().isSettingOn("fullscreen")) {
                    OperaMainActivity.setToolbarVisible(DeviceInfo2.getMainActivity(), true, true);
                }
            }
        }
    }

}
