/*
 * Routes the login WebView's navigation events to LoginWebFragment, so each started, finished or
 * overridden URL is checked for a result. A finished page also gets night mode, hides the loading
 * view and becomes visible. A started page clears the injection flag so the next page gets its own
 * script. SSL errors cancel the load, and load errors and login requests are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoginWebViewClient2 extends WebViewClient {
	final LoginWebFragment fragment;

	LoginWebViewClient2(LoginWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		fragment.handleUrl(url);
		fragment.injectNightMode();
		fragment.hideLoadingView();
		fragment.webView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		fragment.handleUrl(url);
		fragment.nightModeInjecting = false;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}

	@Override
	public final void onReceivedLoginRequest(WebView view, String realm,
			String account, String args) {
	}

	@Override
	public final void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		handler.cancel();
		fragment.hideLoadingView();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		fragment.handleUrl(url);
		// Returning false lets the WebView load the URL itself after it has been checked.
		return false;
	}
}
