/*
 * Forwards progress and title events from the login WebView to its fragment. Night mode is
 * requested once loading passes 20 percent or a title arrives, and the overlay follows progress.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LoginChromeClient2 extends WebChromeClient {
	final LoginWebFragment fragment;

	LoginChromeClient2(LoginWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress > 20)
			fragment.injectNightMode();
		fragment.webView.showOverlayOnScroll(newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		fragment.injectNightMode();
	}
}
