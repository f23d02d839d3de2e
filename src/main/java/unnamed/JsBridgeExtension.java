/*
 * WebView extension that turns on JavaScript and registers a new BrowserJsInterface for the view
 * under a fixed name; a null view is ignored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public class JsBridgeExtension
        implements WebViewExtension {
    public final int getPriority() {
        return WebViewScripts.PRIORITY;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void attachTo(WebView view) {
        if (view != null) {
            view.getSettings().setJavaScriptEnabled(true);
            view.addJavascriptInterface(new BrowserJsInterface(view), "OupengBrowser");
        }
    }

}
