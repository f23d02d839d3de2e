/*
 * Runnable that stops the given display service with stopSelf when run; the byte constructor only
 * forwards to the private one.
 */
package unnamed;

import com.opera.android.pushednotification.DisplayNotificationService;

public final class StopServiceTask implements Runnable {
	final DisplayNotificationService service;

	private StopServiceTask(DisplayNotificationService paramDisplayNotificationService) {
		this.service = paramDisplayNotificationService;
	}

	public StopServiceTask(
			DisplayNotificationService paramDisplayNotificationService,
			byte paramByte) {
		this(paramDisplayNotificationService);
	}

	@Override
	public final void run() {
		this.service.stopSelf();
	}
}
