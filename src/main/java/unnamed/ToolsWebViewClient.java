/*
 * WebView client for the tools section. Each link tap is logged, and the URL is mapped back
 * through PortalUrls. The device location is added as fromlat and fromlng parameters, and the link
 * opens in the main browser.
 */
package unnamed;

import android.util.Pair;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.opera.android.leftscreen.LeftScreenToolsView;

public final class ToolsWebViewClient extends WebViewClient
{
    final LeftScreenToolsView view;

    public ToolsWebViewClient(final LeftScreenToolsView view) {
        this.view = view;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, String s) {
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.LEFTSCREEN_USAGE_COUNT, this.view.getStatName());
        s = PortalUrls.resolveOriginalUrl(s);
        if (s.startsWith("")) {
            // The pair's second value goes into fromlat and its first into fromlng. Any "NONE"
            // text is removed from both before they are appended.
            final Pair locationLonLat = DeviceInfo.getLocationLonLat(this.view.getContext());
            s = UrlUtils.appendParam(UrlUtils.appendParam(s, "fromlat", ((String)locationLonLat.second).replace("NONE", "")), "fromlng", ((String)locationLonLat.first).replace("NONE", ""));
        }
        DeviceInfo2.getMainActivity().openUrl(s, NavigationSource.UiLink);
        // Returning true stops the tools WebView from loading the link itself.
        return true;
    }
}
