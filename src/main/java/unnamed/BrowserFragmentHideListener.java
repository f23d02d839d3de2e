/*
 * Animator listener that, when the animation ends, passes the fragment's bottom bar and visibility
 * value 8 to ViewUtils.setVisibilityCompat.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.browser.BrowserFragment;

public final class BrowserFragmentHideListener extends DefaultEventListener
{
	final BrowserFragment fragment;

	public BrowserFragmentHideListener(BrowserFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationEnd(Animator transitionState1)
	{
		ViewUtils.setVisibilityCompat(BrowserFragment.getBottomBar(fragment), 8);
	}
}
