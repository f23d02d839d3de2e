/*
 * Runs a script in a WebView through evaluateJavascript with no result callback. When assertions
 * are enabled, it rejects scripts that still carry the javascript: URL prefix.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

@TargetApi(Build.VERSION_CODES.KITKAT)
final class JavascriptEvaluator
{
    public static void evaluate(WebView webView, String script) {
        if(!assertionsDisabled && script.startsWith("javascript:")) {
            throw new AssertionError();
        }

        webView.evaluateJavascript(script, null);
    }
    private static final boolean assertionsDisabled;

    static {
        assertionsDisabled = !WebSettingsHelper.class.desiredAssertionStatus();
    }
}
