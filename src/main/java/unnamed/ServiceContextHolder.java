/*
 * Immutable holder for the Context that DeviceIdentifiers uses to shut down notifications.
 */
package unnamed;

import android.content.Context;

public final class ServiceContextHolder {
	public final Context context;

	public ServiceContextHolder(Context service) {
		context = service;
	}
}
