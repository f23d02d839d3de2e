/*
 * Starts at most one pending log upload. When a pending log date is stored and no upload task
 * exists, it clears that date, starts an upload with the pending and current log dates, and hands
 * onDone to the log manager; otherwise it runs onDone at once.
 */
package unnamed;

import com.opera.android.pushsdk.PushService;

public final class LogFlushRunnable implements java.lang.Runnable {

	final PushService service;
	private final Runnable onDone;

	public LogFlushRunnable(PushService service, Runnable onDone) {
		this.service = service;
		this.onDone = onDone;
	}

	@Override
	public final void run() {
		LogManager logManager = LogManager.getInstance();
		Runnable onDone = this.onDone;
		long pendingLogDate = PrefsStore.getInstance().getLong("pending_log_date");
		// A stored date of zero means nothing is pending.
		if (pendingLogDate == 0 || logManager.task != null) {
			onDone.run();
		} else {
			// Clearing the pending date before starting keeps a later run from uploading the same
			// date again.
			PrefsStore.getInstance().saveLong("pending_log_date", 0);
			long logDate = PrefsStore.getInstance().getLong("log_date");
			logManager.task = new LogUploadTask(logManager, (byte) 0);
			logManager.task.execute(new Long[] { pendingLogDate, logDate });
			logManager.onDone = onDone;
		}
	}
}
