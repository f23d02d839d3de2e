/*
 * Base broadcast receiver for push actions. The need-service action calls onNeedService, the click
 * action passes the message_url extra to onMessageClicked, and the delete action calls neither
 * callback. Subclasses supply both callbacks, and a null intent is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushReceiver extends BroadcastReceiver {
	public abstract void onNeedService(Context paramContext);

	public abstract void onMessageClicked(Context paramContext,
			String paramString);

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		if (paramIntent != null) {
			String str1 = paramIntent.getAction();
			if ("com.opera.android.pushsdk.action.NEED_DS".equals(str1)) {
				onNeedService(paramContext);
			} else if ("com.opera.android.pushsdk.action.CLICK"
					.equals(str1)) {
				paramIntent.getStringExtra("message_id");
				onMessageClicked(
						paramContext,
						paramIntent.getStringExtra("message_url"));
			} else if ("com.opera.android.pushsdk.action.DELETE"
					.equals(str1)) {
				paramIntent.getStringExtra("message_id");
				paramIntent.getStringExtra("message_url");
			}
		}
	}
}
