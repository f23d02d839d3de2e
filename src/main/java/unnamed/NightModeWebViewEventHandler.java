package unnamed;

import android.os.Build;

import com.opera.android.browser.webview.NightModeWebView;
import com.opera.android.settings.SettingsManager;

/**
 * Event bus subscriber for one NightModeWebView. The byte constructor only forwards.
 */
public final class NightModeWebViewEventHandler {

    final NightModeWebView webView;

    private NightModeWebViewEventHandler(NightModeWebView nightModeWebView) {
        webView = nightModeWebView;
    }

    public NightModeWebViewEventHandler(NightModeWebView nightModeWebView, byte b) {
        this(nightModeWebView);
    }

    /**
     * Handles the soft keyboard being shown.
     *
     * @param event
     *            The event that reports soft keyboard's showing or hiding.
     */
    @Subscribe
    public final void onInputFocusEvent(KeyboardStateEvent event) {
        // When the keyboard is shown: on API 15 and lower, with the text field focused, the hide
        // task runs after 300 ms. On API 16 to 18, with focus and no action mode, the show task
        // runs after 300 ms.
        if (event.visible) {
            if (WebSettingsHelper.isApiAtMost15 && NightModeWebView
                    .getTextField(webView) != null
                    && NightModeWebView.getTextField(webView).isFocused()) {
                webView.postDelayed(NightModeWebView
                        .getHideTask(webView), 300);

            } else if (WebSettingsHelper.isApi16To18 && webView.hasFocus()
                    && !webView.unusedFlag) {
                webView.postDelayed(NightModeWebView.getShowTask(webView),
                        300);
            }
        }
    }

    /**
     * Handles webview's visibility changed.
     *
     * @param event
     *            {@link EnabledFlag}
     */
    @Subscribe
    public final void onVisibilityEvent(EnabledFlag event) {
        // When hidden, any running animation is cancelled and the overlay hidden at once.
        if (!event.enabled) {
            NightModeWebView.cancelOverlayAnimation(webView);
            NightModeWebView.getOverlayView(webView).setVisibility(NightModeWebView.INVISIBLE);
        }

        // Below Honeycomb the view takes focus again when it becomes visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if (event.enabled && webView.getVisibility() == NightModeWebView.VISIBLE) {
                webView.requestFocus();
            }
        }
    }

    /**
     * Handles compression change.
     *
     * @param event
     *            {@link TextEvent}.
     */
    @Subscribe
    public final void onCompressionSettingEvent(TextEvent event) {
        // Only the compression setting matters, and only on the home site page.
        if (event.text.equals("compression")) {
            if (PortalUrls.isPortalHost(NightModeWebView.getCurrentUrl(webView))) {
                NightModeWebView.dispatchTurboStatus(webView, SettingsManager.getInstance()
                        .getCompression());
            }
        }
    }

    /**
     * Forwards the event's count to the web view while it is visible.
     *
     * @param event
     *            The event.
     */
    @Subscribe
    public final void onThemeEvent(CounterHolder event) {
        // The count is applied only while the view is visible.
        if (webView.getVisibility() == NightModeWebView.VISIBLE) {
            NightModeWebView.scrollByIfBelowMax(webView, event.count);
        }
    }

    /**
     * Handles the soft keyboard being hidden on a search page.
     *
     * @param event
     *            The event that reports soft keyboard is hidden.
     */
    @Subscribe
    public final void onInputBlurEvent(KeyboardStateEvent event) {
        // This also receives every KeyboardStateEvent, but acts only on hiding while shown on a
        // search page.
        if (!event.visible && webView.isShown()
                && SearchPageManager.isSearchPageUrl(NightModeWebView
                        .getCurrentUrl(webView))) {
            NightModeWebView.dispatchKeyboardHidden(webView);
        }
    }
}
