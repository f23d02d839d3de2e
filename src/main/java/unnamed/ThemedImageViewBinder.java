/*
 * EventBus subscriber that rebuilds a ThemedImageView's drawable state when a TextEvent carries
 * settings_ui_color, or on a RefreshEvent if ThemedImageView.isThemed holds for the view. The byte
 * argument is not read.
 */
package unnamed;

import com.opera.android.nightmode.ThemedImageView;

/**
 * Binds an image view to the 'settings_ui_color' setting.
 */
public final class ThemedImageViewBinder {

    final ThemedImageView view;

    private ThemedImageViewBinder(ThemedImageView view) {
        this.view = view;
    }

    public ThemedImageViewBinder(ThemedImageView view, byte unused) {
        this(view);
    }

    @Subscribe
    public final void onSettingsChanged(TextEvent event) {
        // equals is called on event.text, so the event must carry non-null text.
        if (event.text.equals("settings_ui_color")) {
            view.refreshDrawableState();
        }
    }

    @Subscribe
    public final void onThemeChanged(RefreshEvent event) {
        if (ThemedImageView.isThemed(view)) {
            view.refreshDrawableState();
        }
    }

}
