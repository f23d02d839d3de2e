/*
 * Handles long presses on the owner WebView by turning the hit test result into a context-menu
 * request for the owner's tab.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;

final class WebViewLongClickListener implements android.view.View.OnLongClickListener {
    final BrowserWebView owner;

    WebViewLongClickListener(BrowserWebView view) {
        owner = view;
    }

    @Override
    public final boolean onLongClick(View paramView) {
        boolean handled = true;
        // On API 10 and below, a true result from initBrowserViews ends the call with true and no
        // hit test.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 || !owner.initBrowserViews()) {
            WebView.HitTestResult hitTestResult = owner.getHitTestResult();
            if (hitTestResult == null) {
                handled = false;
            } else {
                int type = hitTestResult.getType();
                if (type == 7 || type == 5) {
                    owner.tab.onKeyEvent(new HitTestInfo(owner, hitTestResult));
                    BrowserWebView.clearPendingLongPress(owner);
                } else if (type == 8) {
                    // For an image inside a link the href is fetched asynchronously: WebView fills
                    // the message and sends it to hitTestHandler, with the hit result as its obj.
                    owner.requestFocusNodeHref(owner.hitTestHandler.obtainMessage(0, hitTestResult));
                    BrowserWebView.clearPendingLongPress(owner);
                } else if (type == 0 && (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO || Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD || Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1)) {
                    owner.tab.onKeyEvent(new HitTestInfo(owner, hitTestResult));
                    BrowserWebView.clearPendingLongPress(owner);
                }

                if (owner.longPressed && owner.getParent() != null) {
                    owner.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The result follows owner.longPressed, which also decides whether the parent may
                // intercept the rest of the gesture.
                handled = owner.longPressed;
            }
        }

        return handled;
    }
}
