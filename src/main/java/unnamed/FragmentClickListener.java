/*
 * Click handler for a BrowserFragment that restarts the timer for hiding the bar and refreshes the
 * progress display.
 */
package unnamed;

import android.view.View;

import com.opera.android.browser.BrowserFragment;

public final class FragmentClickListener
  implements View.OnClickListener
{
  final BrowserFragment fragment;
  
  public FragmentClickListener(BrowserFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    // Removing the pending hide runnable first leaves only one hide scheduled, so every click
    // moves hiding to 3000 ms after the latest click.
    BrowserFragment.getUiHandler(fragment).removeCallbacks(BrowserFragment.getHideBarRunnable(fragment));
    BrowserFragment.getUiHandler(fragment).postDelayed(BrowserFragment.getHideBarRunnable(fragment), 3000L);
    // The flag is true only for the view whose id equals this resource constant; any other clicked
    // view passes false.
    BrowserFragment.updateProgress(fragment, v.getId() == 2131361976, BrowserFragment.getProgressText(fragment));
  }
}
