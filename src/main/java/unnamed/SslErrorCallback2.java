/*
 * Links an SSL error dialog to the WebView's SslErrorHandler. Proceeding records the certificate
 * as accepted for the tab before the load continues, and dismissing cancels the load. The show and
 * details actions open the error dialog or the certificate dialog again, with this same object as
 * the callback.
 */
package unnamed;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

final class SslErrorCallback2 implements SslErrorDialogCallback, SslErrorCallback {
	private final SslErrorHandler errorHandler;
	private final SslError error;
	final BrowserWebViewClient client; 

	SslErrorCallback2(BrowserWebViewClient client, SslErrorHandler errorHandler, SslError error) {
		this.client = client;
		this.errorHandler = errorHandler;
		this.error = error;
	}

	@Override
	public final void onShowError() {
		assert error != null;
		client.tab.uiListener.onDialogRequested(new SslErrorDialogFactory(this, error));
	}

	@Override
	public final void onProceed() {
		WebviewBrowserView.acceptCertificate(client.tab, error.getCertificate());
		errorHandler.proceed();
	}

	@Override
	public final void onDismiss() {
		errorHandler.cancel();
	}

	@Override
	public final void onViewDetails() {
		assert error != null;
		client.tab.uiListener.onDialogRequested(new CertificateDialogFactory(this, error.getCertificate()));
	}  
}
