/*
 * Background task that fetches the pending message for a MessageManager. doInBackground builds the
 * message URL from the pending id and a server picked by the test-server setting, then starts a
 * request whose handler fills the message field. onPostExecute then lets the manager refresh and
 * run its completion steps.
 */
package unnamed;

import android.os.AsyncTask;

final class MessageFetchTask extends AsyncTask {
	volatile MessageBatch message;
	final MessageManager owner;

	private MessageFetchTask(MessageManager paramMessageManager) {
		this.owner = paramMessageManager;
	}

	MessageFetchTask(MessageManager paramMessageManager,
			byte paramByte) {
		this(paramMessageManager);
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		// An id of zero skips the request, so message stays null.
		int i = this.owner.settings.getInt("pending_message_id");
		if (i != 0) {
				NetworkClient.request(
						new StringBuilder(
								String.valueOf(this.owner.settings.isTestServer() ? "http://staging.vendor.example/messages/"
										: "http://messaged.vendor.example/")).append(i)
								.append(".json").toString(),
						new JsonResponseHandler(this, "UTF-8"));
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		// Refresh runs only when the manager accepts the batch; the three calls after it run in
		// every case.
		if (MessageManager.access$800(this.owner, this.message)) {
			this.owner.refresh();
		}
		MessageManager.access$700(this.owner);
		this.owner.onDone.run();
		MessageManager.access$1000(this.owner);
	}
}
