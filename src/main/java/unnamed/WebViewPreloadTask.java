/*
 * Startup task that builds the shared WebView on the given context and gives it high render
 * priority. It records whether that view is Chromium-backed and marks detection done, so
 * evalJavascript skips its own check. It then calls WebViewProxyManager.updateTurbo.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

final class WebViewPreloadTask extends PrioritizedTask
{
    final Context context;

    WebViewPreloadTask(StartupTaskType taskType, Context context)
    {
        super(taskType);
        this.context = context;
    }

    @Override
    public final void run()
    {
        WebSettingsHelper.sharedWebView = new WebView(context);
        WebSettingsHelper.setRenderPriority2(WebSettingsHelper.sharedWebView, WebSettings.RenderPriority.HIGH);
        WebSettingsHelper.isChromiumWebView = WebSettingsHelper.isChromiumProvider(WebSettingsHelper.sharedWebView);
        WebSettingsHelper.initialized = true;
        WebViewProxyManager.updateTurbo();
    }
}
