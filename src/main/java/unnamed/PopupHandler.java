/*
 * Runs popup commands on the handler's thread, chosen by message code. Code 1 parses a template
 * JSON string on a new thread, and code 2 takes the view down and schedules the next step. Codes 3
 * and 4 reset the controller, and code 5 resets and opens a URL in the start activity. Other
 * threads reach it through dispatch, as TemplateParseThread, DismissTask and the call listener do.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.opera.android.OperaStartActivity;

import java.util.Timer;

public final class PopupHandler extends Handler {
	private final PopupController controller;

	public PopupHandler(PopupController paramPopupController) {
		this.controller = paramPopupController;
	}

	final void dispatch(int paramInt, String paramString) {
		// Message.obtain takes a pooled message; the string travels in obj.
		Message.obtain(this, paramInt, paramString).sendToTarget();
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		Intent localIntent;
		switch (paramMessage.what) {
		case 1:
			// Parsing runs on its own thread because Template downloads image bitmaps; the thread
			// reports back with code 3 or 4.
			new TemplateParseThread(this.controller,
					(String) paramMessage.obj).start();
			break;
		case 5:
			// Reset first so the popup is gone before the activity starts.
			this.controller.reset();
			PopupController localPopupController = this.controller;
			String str = (String) paramMessage.obj;
			localIntent = new Intent("android.intent.action.VIEW");
			localIntent.setData(Uri.parse(str));
			localIntent.setClass(localPopupController.context
					.getApplicationContext(), OperaStartActivity.class);
			// Needed when starting an activity from a context that is not an activity, such as the
			// service.
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localPopupController.context.startActivity(localIntent);
			break;
		case 4:
			this.controller.reset();
			break;
		case 2:
			this.controller.removeView();
			PopupController localPopupController2 = this.controller;
			// With no template loaded, code 2 only removes the view.
			if (localPopupController2.template != null) {
				// The post-increment compares the old count: with maxCount 10 the timer is
				// scheduled for counts 0 through 9, and the eleventh code 2 resets instead.
				if (localPopupController2.shownCount++ < localPopupController2.template.maxCount) {
					// The template's interval is given in hours.
					long l = (long) (localPopupController2.template.interval
							* 3600.0D * 1000.0D);
					// The default interval of 1.0 gives 3,600,000 ms; any earlier timer is
					// cancelled so only one DismissTask is pending.
					localPopupController2.cancelTimer();
					localPopupController2.timer = new Timer();
					localPopupController2.timer
							.schedule(
									new DismissTask(localPopupController2), l);
				} else {
					localPopupController2.template
							.getValue(1, "title");
					localPopupController2.template
							.getValue(1, "brief");
					new StringBuilder().append(
							(String) localPopupController2.template
									.getValue(1, "url")).append("&change=1");
					Context localContext = localPopupController2.context;
					localPopupController2.reset();
				}
			}
			break;
		// Reached both after a successful parse and when DismissTask fires; both lead to a reset.
		case 3:
			PopupController localPopupController1 = this.controller;
			Context localContext = localPopupController1.context;
			localPopupController1.reset();
			break;
		}
	}
}
