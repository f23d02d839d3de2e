/*
 * Immutable holder for a Context; DeviceIdentifiers.setInfo stores one to enable its lookups.
 */
package unnamed;

import android.content.Context;

public final class AppContextHolder2 {
	public final Context context;

	public AppContextHolder2(Context context) {
		this.context = context;
	}
}
