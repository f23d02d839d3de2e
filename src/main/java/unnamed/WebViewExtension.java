/*
 * Hook for adding behaviour to a WebView, with a priority value.
 */
package unnamed;

import android.webkit.WebView;

public interface WebViewExtension {
    public int getPriority();

    public void attachTo(WebView webView);
}
