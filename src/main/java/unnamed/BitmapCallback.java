/*
 * Callback, invoked from native code, that hands over a finished bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback {
	@CalledFromNative
	void onBitmapReady(Bitmap bitmap);
}
