/*
 * Exposes one JavaScript-callable method that lets the page fire a native request for a URL, with
 * the request itself run on the UI thread.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.opera.base.ThreadUtils;

final class BackgroundRequestBridge extends Counter
{
	final SpeedDialFarmPage owner;

	BackgroundRequestBridge(SpeedDialFarmPage sdfp)
	{
		owner = sdfp;
	}

	// called by webkit
	@JavascriptInterface
	public final void backgroundRequest(final String url)
	{
		// Calls are dropped while the app context is still unavailable or when the URL is null or
		// empty.
		if (DeviceInfo2.getAppContext() != null && !TextUtils.isEmpty(url))
			ThreadUtils.postOnUiThread(new Runnable()
			{
				public final void run()
				{
					IoUtils.executeRequest(url);
				}

			});
	}
}
