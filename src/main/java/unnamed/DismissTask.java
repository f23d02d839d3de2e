/*
 * Timer task that runs on the timer's own thread and posts code 3 to the service's popup handler,
 * so the reset happens on the handler's thread; the controller's context must be the
 * DisplayNotificationService.
 */
package unnamed;

import com.opera.android.pushednotification.DisplayNotificationService;

import java.util.TimerTask;

final class DismissTask extends TimerTask {
	final PopupController controller;

	DismissTask(PopupController popupController) {
		this.controller = popupController;
	}

	@Override
	public final void run() {
		((DisplayNotificationService) this.controller.context).handler.dispatch(3, null);
	}
}
