/*
 * Answers a WebView HTTP authentication request from the credentials dialog: cancelling cancels
 * the request, and submitting stores the credentials before proceeding with them.
 */
package unnamed;

import android.webkit.HttpAuthHandler;

final class HttpAuthCallback implements CredentialsListener {
	final BrowserWebViewClient client;
	final String url;
	final HttpAuthHandler handler;

	HttpAuthCallback(
			BrowserWebViewClient client,
			String url,
			HttpAuthHandler handler) {
		this.client = client;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void onCancelled() {
		handler.cancel();
	}

	@Override
	public final void onSubmit(String userName, String password) {  
		// Everything from the first colon on is dropped, so example.com:8080 is stored under
		// example.com, and a host without a colon is kept whole.
		int colonPos = url.indexOf(":");
		String domain = colonPos == -1 ? url : url.substring(0, colonPos);

		DownloadHelper.storeCredentials(domain, userName, password);

		handler.proceed(userName, password);
	}
}
