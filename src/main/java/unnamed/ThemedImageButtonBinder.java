/*
 * EventBus subscriber that refreshes a ThemedImageButton's drawable state when a TextEvent names
 * settings_ui_color, or on a RefreshEvent while ThemedImageButton.isThemed reports the button as
 * themed. The byte constructor argument is ignored.
 */
package unnamed;

import com.opera.android.nightmode.ThemedImageButton;

/**
 * Binds an image button to the 'settings_ui_color' setting.
 */
public final class ThemedImageButtonBinder {

    final ThemedImageButton button;

    private ThemedImageButtonBinder(ThemedImageButton button) {
        this.button = button;
    }

    public ThemedImageButtonBinder(ThemedImageButton button, byte unused) {
        this(button);
    }

    @Subscribe
    public final void onSettingsChanged(TextEvent event) {
        // event.text must be non-null, since equals is called on it.
        if (event.text.equals("settings_ui_color")) {
            button.refreshDrawableState();
        }
    }

    @Subscribe
    public final void onThemeChanged(RefreshEvent event) {
        if (ThemedImageButton.isThemed(button)) {
            button.refreshDrawableState();
        }
    }

}
