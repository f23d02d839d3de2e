/*
 * Fades out the web view's overlay if it is visible. The overlay is set invisible and animated
 * from its alpha to 0 over the hide delay, and then the animating state is cleared.
 */
package unnamed;

import android.view.animation.AlphaAnimation;

import com.opera.android.browser.webview.NightModeWebView;

public final class FadeOutRunnable implements Runnable {
    
    final NightModeWebView webView;

    public FadeOutRunnable(NightModeWebView nightModeWebView) {
        webView = nightModeWebView;
    }

    /** {@inheritDoc} */
    @Override
    public final void run() {
        if (NightModeWebView.getOverlayView(webView).getVisibility() == NightModeWebView.VISIBLE) {
            NightModeWebView.getOverlayView(webView).setVisibility(NightModeWebView.INVISIBLE);

            // The overlay alpha is on a 0–255 scale. For example, 128 starts the fade at about
            // 0.5.
            AlphaAnimation animation = new AlphaAnimation(
                    NightModeWebView.getOverlayAlpha(webView) / 255f, 0f);
            animation.setDuration(NightModeWebView.getHideDelay(webView));
            NightModeWebView.getOverlayView(webView).startAnimation(animation);

            // turn off animating
            NightModeWebView.clearAnimating(webView);
        }
    }
}
