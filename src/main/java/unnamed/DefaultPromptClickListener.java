/*
 * Handles the prompt's accept link: if already default, it shows a toast and posts
 * SyncPromptEvent; otherwise it sets pendingPrompt and opens the chooser for showPendingToast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

final class DefaultPromptClickListener implements View.OnClickListener {

  @Override
  public final void onClick(View v) {
  if (DefaultBrowserUtils.isDefaultBrowser()) {
    ThemedToast.makeText(DeviceInfo2.getMainActivity(), R.string.default_browser_prompt_already, Toast.LENGTH_SHORT).show();
    EventBus.post(new SyncPromptEvent());
  } else {
    DefaultBrowserUtils.pendingPrompt = true;
    DefaultBrowserUtils.openResolverChooser();
  }
  }
}
