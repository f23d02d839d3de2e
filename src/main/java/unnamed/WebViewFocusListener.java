/*
 * When focus leaves an android.webkit.WebTextView while the owner is visible, on API levels 8 and
 * 10 it reflectively calls setFocusControllerInactive on the owner; other levels and other focus
 * changes do nothing.
 */
package unnamed;

import android.os.Build;
import android.view.View;

final class WebViewFocusListener implements android.view.ViewTreeObserver.OnGlobalFocusChangeListener {
    final BrowserWebView owner;

    WebViewFocusListener(BrowserWebView view) {
        owner = view;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        block0: {
            // The labelled break only jumps to the end, acting as an early return.
            if (owner.getVisibility() != View.VISIBLE || oldFocus == null || !oldFocus.getClass().getName().equals("android.webkit.WebTextView")) {
                break block0;
            }
            BrowserWebView webView = owner;
            switch (Build.VERSION.SDK_INT) {
                default:
                    break;
                case 8:
                case 10:
                    ReflectionUtils.invokeMethod(webView, "setFocusControllerInactive", null, new Object[0]);
                    break;
            }
        }
    }
}
