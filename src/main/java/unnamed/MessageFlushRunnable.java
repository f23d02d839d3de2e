/*
 * Starts a message fetch only when a pending message id is stored and no fetch task exists, giving
 * onDone to the message manager first; otherwise it runs onDone at once.
 */
package unnamed;

import com.opera.android.pushsdk.PushService;

public final class MessageFlushRunnable implements java.lang.Runnable {

	final PushService service;
	private final Runnable onDone;

	public MessageFlushRunnable(PushService service, Runnable onDone) {
		this.service = service;
		this.onDone = onDone;
	}

	@Override
	public final void run() {
		MessageManager messageManager = MessageManager.getInstance();
		Runnable onDone = this.onDone;
		// A pending id of zero means no message is waiting.
		if (messageManager.task != null || messageManager.settings.getInt("pending_message_id") == 0) {
			/* no pending message or a task is already running, so just skip */
			onDone.run();
		} else {
			messageManager.onDone = onDone;
			messageManager.task = new MessageFetchTask(messageManager, (byte) 0);
			messageManager.task.execute(new Void[0]);
		}
	}
}
