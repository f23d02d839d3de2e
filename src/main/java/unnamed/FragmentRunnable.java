/*
 * Runnable that, each time it runs, hides its BrowserFragment's bottom bar through the static
 * hideBottomBarAnimated helper.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

public final class FragmentRunnable
  implements Runnable
{
  final BrowserFragment fragment;
  
  public FragmentRunnable(BrowserFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    BrowserFragment.hideBottomBarAnimated(fragment);
  }
}
