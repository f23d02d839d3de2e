/*
 * Dialog dismiss callback that, on each dismissal, calls BrowserFragment.showNextDialog for the
 * fragment it was built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.opera.android.browser.BrowserFragment;

public final class FragmentDismissListener
  implements DialogInterface.OnDismissListener
{
  final BrowserFragment fragment;
  
  public FragmentDismissListener(BrowserFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    BrowserFragment.showNextDialog(fragment);
  }
}
