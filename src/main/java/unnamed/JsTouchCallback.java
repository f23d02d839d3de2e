/*
 * Lets page JavaScript decide, on the UI thread, whether the parent of the page container may
 * intercept touch events.
 */
package unnamed;

import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.opera.base.ThreadUtils;

final class JsTouchCallback extends Counter
{

	final SpeedDialFarmPage owner;

	JsTouchCallback(SpeedDialFarmPage sdfp)
	{
		owner = sdfp;
	}

	@JavascriptInterface
	public final void webTouchOver()
	{

	}

	@JavascriptInterface
	public final void webTouchStart(final boolean ifDisallow,
	        final boolean isMoveEvent)
	{
		// Only ifDisallow is used; the container must already have a parent when the runnable
		// runs, or the cast call fails.
		ThreadUtils.postOnUiThread(new Runnable()
		{

			public final void run()
			{
				((ViewGroup) owner.container.getParent())
				        .requestDisallowInterceptTouchEvent(ifDisallow);
			}
		});
	}
}
