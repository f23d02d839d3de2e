/*
 * Worker thread that builds a Template from JSON off the handler thread and stores it on the
 * controller. It reports code 3 to the service's popup handler on success and code 4 on any
 * exception.
 */
package unnamed;

import com.opera.android.pushednotification.DisplayNotificationService;

final class TemplateParseThread extends Thread {
	final PopupController controller;
	final String json;

	TemplateParseThread(PopupController paramPopupController,
			String paramString) {
		this.controller = paramPopupController;
		this.json = paramString;
	}

	@Override
	public final void run() {
		// The controller's context must be the DisplayNotificationService.
		PopupHandler localPopupHandler = ((DisplayNotificationService) this.controller.context).handler;
		try {
			this.controller.template = new Template(this.json);
			localPopupHandler.dispatch(3, null);
		} catch (Exception localException) {
			localPopupHandler.dispatch(4, null);
		}
	}
}
