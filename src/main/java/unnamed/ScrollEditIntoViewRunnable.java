/*
 * Calls the private scrollEditIntoView method of the web view's classic implementation object by
 * reflection. When assertions are enabled, it checks that it runs on API 16 to 18. The Method is
 * looked up once and cached on the web view.
 */
package unnamed;

import com.opera.android.browser.webview.NightModeWebView;

public final class ScrollEditIntoViewRunnable implements Runnable {
    
    final NightModeWebView webView;
    private static final boolean assertionsOff = !NightModeWebView.class
            .desiredAssertionStatus();

    public ScrollEditIntoViewRunnable(NightModeWebView nightModeWebView) {
        webView = nightModeWebView;
    }

    /** {@inheritDoc} */
    @Override
    public final void run() {
        if (!assertionsOff && !WebSettingsHelper.isApi16To18) {
            throw new AssertionError();
        }
        Object webViewClassic = webView.getWebviewClassicObject();
        // The lookup runs only when nothing is cached and a classic object exists. A missing
        // method leaves the cache null.
        if (NightModeWebView.getReflectMethod(webView) == null && webViewClassic != null) {
            try {
                NightModeWebView.setReflectMethod(webView, webViewClassic.getClass().getDeclaredMethod(
                        "scrollEditIntoView"));
                NightModeWebView.getReflectMethod(webView).setAccessible(true);
            } catch (NoSuchMethodException e) {
                // Do nothing.
            }
        }

        try {
            // Any exception from this call, including one caused by a null cached method, is
            // ignored.
            NightModeWebView.getReflectMethod(webView).invoke(webViewClassic);
        } catch (Exception e) {
            // Do nothing.
        }
    }
}
