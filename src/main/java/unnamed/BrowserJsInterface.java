/*
 * Exposes methods that page JavaScript can call once JsBridgeExtension registers an instance on a
 * WebView. Most methods first ask WebSettingsHelper whether the bound WebView's current page
 * qualifies, and otherwise do nothing or return a neutral value. The WebView calls these methods
 * on its own background thread, so work that touches the UI is posted to the UI thread as a
 * separate task object.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.opera.android.settings.SettingsManager;
import com.opera.base.ThreadUtils;

final class BrowserJsInterface extends Counter {
    /**
     * Assertions follow JsBridgeExtension's assertion status, so the context check in getIccid
     * runs only when they are enabled.
     */
    private static final boolean assertionsOff = !JsBridgeExtension.class.desiredAssertionStatus();
    private final WebView webView;

    BrowserJsInterface(WebView view) {
        webView = view;
    }

    @JavascriptInterface
    public final void backgroundRequest(String paramString) {
        // The call is dropped silently unless the page qualifies, an application context exists
        // and the request is non-empty.
        if ((WebSettingsHelper.isOupengDomain(webView)) && (DeviceInfo2.getAppContext() != null) && (!TextUtils.isEmpty(paramString))) {
            ThreadUtils.postOnUiThread(new BackgroundRequestTask2(this, paramString));
        }
    }

    @JavascriptInterface
    public final void enableTurbo(boolean paramBoolean) {
        if (WebSettingsHelper.isOupengDomain(webView)) {
            ThreadUtils.postOnUiThread(new TurboToggleTask(this, paramBoolean));
        }
    }

    @JavascriptInterface
    public final String getIccid() {
        // Pages that fail the domain check get this empty string back.
        String str = "";
        if (WebSettingsHelper.isOupengDomain(webView)) {
            if (!assertionsOff && DeviceInfo2.getAppContext() == null) {
                throw new AssertionError();
            }

            str = DeviceInfo.getSimSerialNumber2(DeviceInfo2.getAppContext(), "");
        }

        return str;
    }

    @JavascriptInterface
    public final boolean isLandscape() {
        // Unlike the other bridge methods, this one has no page check, so any loaded page can read
        // the orientation.
        return webView.getContext().getResources().getConfiguration().orientation == 2;
    }

    @JavascriptInterface
    public final boolean isTurboEnabled() {
        if (!WebSettingsHelper.isOupengDomain(webView)) {
            return false;
        }
        return SettingsManager.getInstance().getCompression();
    }

    @JavascriptInterface
    public final void logEvent(String paramString1, String paramString2) {
        // This method and searchEngineChanged check isOupengInternalPage, not isOupengDomain.
        if ((WebSettingsHelper.isOupengInternalPage(webView)) && (!TextUtils.isEmpty(paramString1))) {
            EventLogger.logEvent(StatCategory.UI, paramString1, paramString2);
        }
    }

    @JavascriptInterface
    public final void searchEngineChanged(String paramString) {
        if ((WebSettingsHelper.isOupengInternalPage(webView)) &&
                (!TextUtils.isEmpty(paramString))) {
            webView.getContext();
        }
    }

}
