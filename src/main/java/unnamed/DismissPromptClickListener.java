/*
 * Hides the default-browser banner when the dismiss link is tapped.
 */
package unnamed;

import android.view.View;

final class DismissPromptClickListener implements View.OnClickListener {

  @Override
  public final void onClick(View v) {
  DefaultBrowserUtils.dismissPrompt();
  }
}
