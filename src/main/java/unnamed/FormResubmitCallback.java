/*
 * Passes the form-resubmission dialog's answer to the WebView: a positive result sends the resend
 * message, and any other result sends the don't-resend message.
 */
package unnamed;

import android.os.Message;

final class FormResubmitCallback implements ButtonListener {
	final BrowserWebViewClient client;
	final Message positiveMessage;
	final Message negativeMessage;

	FormResubmitCallback(BrowserWebViewClient client,
			Message positiveMessage,
			Message negativeMessage) {
		this.client = client;
		this.positiveMessage = positiveMessage;
		this.negativeMessage = negativeMessage;
	}

	@Override
	public final void onResult(int id) {
		if (id == ConfirmResult.POSITIVE) {
			positiveMessage.sendToTarget();
		} else {
			negativeMessage.sendToTarget();
		}
	}
}
