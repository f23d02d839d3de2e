/*
 * When run, stops the push service for the given start id, so the service stops only if no newer
 * start request has arrived since.
 */
package unnamed;

import com.opera.android.pushsdk.PushService;

public final class StopServiceRunnable implements java.lang.Runnable {

	final PushService service;
	private final int startId;

	public StopServiceRunnable(PushService service, int startId) {
		this.service = service;
		this.startId = startId;
	}

	@Override
	public final void run() {
		service.stopSelf(startId);
	}
}
