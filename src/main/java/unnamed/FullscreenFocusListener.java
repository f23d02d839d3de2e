/*
 * Listens for focus changes on the web view's text field while the fullscreen setting is on.
 * Focusing the field leaves fullscreen. Losing focus returns to fullscreen and shows the action
 * bar again.
 */
package unnamed;

import android.view.View;

import com.opera.android.browser.webview.NightModeWebView;
import com.opera.android.settings.SettingsManager;

public final class FullscreenFocusListener implements View.OnFocusChangeListener {
    
    final NightModeWebView webView;

    public FullscreenFocusListener(NightModeWebView nightModeWebView) {
        webView = nightModeWebView;
    }

    /** {@inheritDoc} */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Focus changes on any other view, or with the setting off, are ignored.
        if (view == NightModeWebView.getTextField(webView) && SettingsManager
                .getInstance().isSettingOn("fullscreen")) {
            // Change full screen status if textfield is focused.
            DisplayUtils.setFullScreen(!hasFocus);

            // Restore title height.
            if (!hasFocus) {
                DeviceInfo2.getMainActivity().actionBar.showActionBar();
            }
        }
    }
}
