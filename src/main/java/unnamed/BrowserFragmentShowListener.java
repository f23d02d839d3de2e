/*
 * Animator listener for the bottom bar that sets its visibility to 0 when the animation starts.
 * When the animation ends, it schedules the fragment's hide-bar runnable on the UI handler.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.browser.BrowserFragment;

public final class BrowserFragmentShowListener extends DefaultEventListener
{
	final BrowserFragment fragment;

	public BrowserFragmentShowListener(BrowserFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationEnd(Animator transitionState1)
	{
		// The hide-bar runnable runs 3000 ms after the show animation ends.
		BrowserFragment.getUiHandler(fragment).postDelayed(BrowserFragment.getHideBarRunnable(fragment), 3000L);
	}

	@Override
	public final void onAnimationStart(Animator transitionState1)
	{
		ViewUtils.setVisibilityCompat(BrowserFragment.getBottomBar(fragment), 0);
	}
}
