/*
 * WebView extension that enables JavaScript and exposes a NetworkInfoBridge for that WebView to
 * page scripts under a fixed global name.
 */
package unnamed;

import android.webkit.WebView;

public final class NetworkInfoInjector
    implements WebViewExtension
{
    @Override
    public final int getPriority()
    {
        return WebViewScripts.PRIORITY;
    }

    @Override
    public final void attachTo(WebView webview)
    {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new NetworkInfoBridge(webview), "OupengNetworkInfo");
    }
}
