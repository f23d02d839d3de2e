/*
 * Event subscriber for one viewport. Hiding the overlay makes the animation view INVISIBLE,
 * keeping its layout space, and refreshes the viewport. A preload or compression change passes the
 * combined current setting to owner.k. A fullscreen change resets the zoom scale only when this
 * viewport is the active tab's current part.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

final class SettingsEventHandler {
	final ObmlViewport owner;

	private SettingsEventHandler(ObmlViewport obmlviewport) {
		owner = obmlviewport;
	}

	SettingsEventHandler(ObmlViewport obmlviewport, byte byte0) {
		this(obmlviewport);
	}

	@Subscribe
	public final void onOverlayHide(EnabledFlag enabledflag) {
		if (owner.animationView != null)
			owner.animationView.setVisibility(4);
		owner.refreshViewport();
	}

	@Subscribe
	public final void onSettingChanged(TextEvent textevent) {
		if (!textevent.text.equals("preload") && !textevent.text.equals("compression")) {
			if (textevent.text.equals("fullscreen") && DeviceInfo2.getMainActivity().tabManager.getActiveTab().getActiveTab().getCurrentPart() == owner)
				ObmlViewport.clearAnimScale(owner);
		} else {
			// Both settings are re-read, so owner.k receives true only while preload and
			// compression are both on.
			boolean flag = SettingsManager.getInstance().isSettingOn("preload");
			boolean flag1 = SettingsManager.getInstance().isSettingOn("compression");
			owner.k(flag && flag1);
		}
	}
}
