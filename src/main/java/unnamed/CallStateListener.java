/*
 * Watches phone call state through the platform listener and, when a call starts ringing, posts a
 * message to the display service's handler to take the popup down.
 */
package unnamed;

import android.telephony.PhoneStateListener;

import com.opera.android.pushednotification.DisplayNotificationService;

public final class CallStateListener extends PhoneStateListener {
	final DisplayNotificationService service;

	public CallStateListener(DisplayNotificationService paramDisplayNotificationService) {
		this.service = paramDisplayNotificationService;
	}

	@Override
	public final void onCallStateChanged(int paramInt,
			String paramString) {
		// The phone is ringing: take the popup off the screen.
		if (paramInt == 1) {
			// Code 2 with no payload; PopupHandler treats code 2 as removing the view and then
			// rescheduling or resetting, depending on the loaded template.
			DisplayNotificationService
					.getHandler(this.service).dispatch(2, null);
		}
		super.onCallStateChanged(paramInt, paramString);
	}
}
