/*
 * Event-bus subscriber that keeps a LocationPage's path and location text in step with the
 * downloads_location setting and ignores other setting names.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

final class SettingsChangeListener2 {

  final LocationPage page;

  private SettingsChangeListener2(LocationPage locationPage) {
    this.page = locationPage;
  }

  SettingsChangeListener2(LocationPage locationPage, byte b) {
    this(locationPage);
  }

  @Subscribe
  public final void onSettingsChanged(TextEvent event) {
    if (event.text.equals("downloads_location")) {
      this.page.path = SettingsManager.getInstance().getStringValue("downloads_location");
      // The text view exists only after createView, so the path is updated even while the view is
      // still null.
      if (this.page.locationText != null) {
        this.page.locationText.setText(this.page.path);
      }
    }
  }
}
