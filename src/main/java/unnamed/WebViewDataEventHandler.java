/*
 * Event bus subscriber for WebView-wide data actions: it removes all cookies, clears stored
 * usernames and passwords through the manager's context, and copies the accept-cookies setting
 * into CookieManager whenever that setting changes.
 */
package unnamed;

import android.webkit.WebViewDatabase;

import com.opera.android.browser.webview.WebviewBrowserManager;
import com.opera.android.settings.SettingsManager;

public final class WebViewDataEventHandler {
    final WebviewBrowserManager manager;

    private WebViewDataEventHandler(WebviewBrowserManager paramWebviewBrowserManager) {
        manager = paramWebviewBrowserManager;
    }

    /**
     * The byte argument is ignored; construction delegates to the private constructor.
     */
    public WebViewDataEventHandler(WebviewBrowserManager paramWebviewBrowserManager, byte paramByte) {
        this(paramWebviewBrowserManager);
    }

    @Subscribe
    public final void onCookieClearRequest(ClearCookiesEvent paramCookieClearRequest) {
        android.webkit.CookieManager.getInstance().removeAllCookie();
    }

    @Subscribe
    public final void onPasswordClearRequest(ClearPasswordsEvent paramPasswordClearRequest) {
        WebViewDatabase.getInstance(manager.getContext()).clearUsernamePassword();
    }

    @Subscribe
    public final void onSettingChanged(TextEvent paramTextEvent) {
        // Changes to any other setting name are ignored here.
        if ("accept_cookies".equals(paramTextEvent.text)) {
            android.webkit.CookieManager.getInstance().setAcceptCookie(SettingsManager.getInstance().getAcceptCookies());
        }
    }
}
