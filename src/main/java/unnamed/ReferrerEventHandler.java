/*
 * Event-bus subscriber: rebuilds the referrer when a TextEvent named install_referrer arrives and
 * an instance exists, and passes new network flags to b.
 */
package unnamed;

final class ReferrerEventHandler {
	ReferrerEventHandler() {}
	
	@Subscribe
	public final void onPrefChanged(TextEvent e) {
		if (e.text.equals("install_referrer") && ReferrerSystemInfo.instance != null) {
			ReferrerSystemInfo.instance.SetReferrer(ReferrerSystemInfo.buildReferrer());
		}
	}
	
	@Subscribe 
	public final void onFlagsChanged(NetworkState2 current) {
		ReferrerSystemInfo.b(current.hasNetworkInfo, current.available, current.connected, 
				current.mobile);
	}
}
