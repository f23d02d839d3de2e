/*
 * Dialog cancel callback built with a BrowserFragment and a DialogHolder; cancelling calls dismiss
 * on the holder's dialogFactory rather than on the DialogInterface passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.opera.android.browser.BrowserFragment;

public final class FragmentCancelListener
  implements DialogInterface.OnCancelListener
{
  final BrowserFragment fragment;
  final DialogHolder cancelHandler;
  
  public FragmentCancelListener(BrowserFragment fragment, DialogHolder cancelHandler)
  {
    this.fragment = fragment;
    this.cancelHandler = cancelHandler;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog)
  {
    cancelHandler.dialogFactory.dismiss();
  }
}
