/*
 * Scrolls a NightModeWebView so that its text field is vertically centered. If the field is as
 * tall as the view or taller, its top is aligned instead. The target is kept within the scrollable
 * range. When assertions are enabled, it checks that it runs on API 15 or below.
 */
package unnamed;

import android.view.View;

import com.opera.android.browser.webview.NightModeWebView;

public final class CenterScrollRunnable implements Runnable {
    
    final NightModeWebView webView;
    private static final boolean assertionsOff = !NightModeWebView.class
            .desiredAssertionStatus();

    public CenterScrollRunnable(NightModeWebView nightModeWebView) {
        webView = nightModeWebView;
    }

    /** {@inheritDoc} */
    @Override
    public final void run() {
        if (!assertionsOff && !WebSettingsHelper.isApiAtMost15) {
            throw new AssertionError();
        }
        
        final View field = NightModeWebView.getTextField(webView);
        if (field != null) {
            final int top = field.getTop();
            final int height = field.getBottom() - top;
            final int webViewHeight = webView.getHeight();
            // The highest scroll y is the scaled content height plus the extra scroll, minus the
            // view height, and never below 0.
            final int maxScrollY = Math.max(
                    (int) (webView.getContentHeight() * webView.getScale())
                            + webView.getExtraScroll() - webViewHeight, 0);

            int scrollY = top;

            // Scroll to an appropriate y to make the focused text field
            // centered,
            // or align with top if the text field is too long.
            if (height < webViewHeight) {
                // For example, with view height 800, field top 1000 and field height 200, the
                // target is 1000 - 300 = 700, then clamped to 0..maxScrollY.
                scrollY = IoUtils.clamp(0, top - (webViewHeight - height)
                        / 2, maxScrollY);
            }

            // Skips scrollTo when the view is already at the target.
            if (scrollY != webView.getScrollY()) {
                webView.scrollTo(webView.getScrollX(), scrollY);
            }
        }
    }
}
