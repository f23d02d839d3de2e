/*
 * Animator callback that stores each animated header offset in the pager and moves the tab
 * indicator by that offset.
 */
package unnamed;

import android.animation.ValueAnimator;

final class HeaderOffsetListener
  implements ValueAnimator.AnimatorUpdateListener
{
	final StartPageViewPager pager;

	  HeaderOffsetListener(StartPageViewPager pager)
	  {
		this.pager = pager;
	  }

  public final void onAnimationUpdate(ValueAnimator animatedValue)
  {
	  // scrollOffset keeps the raw animated value; only the translation is clamped.
	  this.pager.scrollOffset = ((Integer)animatedValue.getAnimatedValue()).intValue();
	  // Clamped to the range from -headerHeight to 0. For example, with headerHeight 48, an offset
	  // of -60 gives -48 and an offset of 5 gives 0.
	  int i = Math.min(0, Math.max(-this.pager.headerHeight, this.pager.scrollOffset));
	  if (this.pager.tabIndicator != null) IoUtils.setTranslationY(this.pager.tabIndicator, i);
	  if (this.pager.loadingPlaceholder != null) {	  }
  }
}
