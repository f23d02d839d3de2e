/*
 * WebView client for a left-screen section page. Each link tap is logged and opened in the main
 * browser instead of the section's own WebView. After a page load it either clears the section's
 * pending flag or refreshes its state.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.opera.android.leftscreen.LeftScreenSectionView;

public final class SectionWebViewClient extends WebViewClient
{
    final LeftScreenSectionView view;

    public SectionWebViewClient(final LeftScreenSectionView view) {
        this.view = view;
    }

    @Override
    public final void onPageFinished(final WebView webView, final String s) {
        // When a load finishes while the flag is pending, only the flag is cleared; refreshState
        // runs only for loads finished without it.
        if (LeftScreenSectionView.isPending(this.view)) {
            LeftScreenSectionView.clearPending(this.view);
        } else {
            LeftScreenSectionView.refreshState(this.view);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, String url) {
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.LEFTSCREEN_USAGE_COUNT, LeftScreenSectionView.getTitleText(this.view));
        // The link is mapped back through PortalUrls before it opens. Returning true keeps the
        // section's WebView from navigating.
        DeviceInfo2.getMainActivity().openUrl(PortalUrls.resolveOriginalUrl(url), NavigationSource.UiLink);
        return true;
    }
}
