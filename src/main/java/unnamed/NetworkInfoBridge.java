/*
 * JavaScript bridge that lets a page in this WebView read network details from DeviceInfo. Both
 * methods return null unless WebSettingsHelper's internal-page check passes for the WebView, so
 * other pages get no data.
 */
package unnamed;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

final class NetworkInfoBridge extends Counter
{
    private final WebView webView;

    NetworkInfoBridge(WebView webview)
    {
        webView = webview;
    }

    @JavascriptInterface
    public final String getNetworkExtraInfo()
    {
        if (!WebSettingsHelper.isOupengInternalPage(webView))
        {
            return null;
        }
        else
        {
            return DeviceInfo.getApnExtraInfo(DeviceInfo2.getMainActivity());
        }
    }

    @JavascriptInterface
    public final String getNetworkType()
    {
        if (!WebSettingsHelper.isOupengInternalPage(webView))
        {
            return null;
        }
        else
        {
            return DeviceInfo.getNetworkTypeName(DeviceInfo2.getMainActivity());
        }
    }
}
