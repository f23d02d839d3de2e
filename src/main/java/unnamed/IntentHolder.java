package unnamed;

import android.content.Intent;

/**
 * A holder for an Intent.
 */
@ThreadObject
public class IntentHolder {

	/**
	 * Contained Intent instance.
	 */
	public final Intent intent;

	/**
	 * A flag that may be used to indicate that the Intent has been handled.
	 */
	public boolean handled;

	/**
	 * Every holder starts unhandled; the Intent reference cannot be replaced later.
	 */
	public IntentHolder(Intent _intent) {
		this.handled = false;
		this.intent = _intent;
	}
}
