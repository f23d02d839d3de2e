/*
 * EventBus subscriber that refreshes a ThemedSeekBar's drawable state on a TextEvent with text
 * settings_ui_color, or on a RefreshEvent when ThemedSeekBar.isThemed is true for the bar. The
 * byte argument is unused.
 */
package unnamed;

import com.opera.android.nightmode.ThemedSeekBar;

/**
 * Binds a seek bar slider to the 'settings_ui_color' setting.
 */
public final class ThemedSeekBarBinder {

    final ThemedSeekBar bar;

    private ThemedSeekBarBinder(ThemedSeekBar bar) {
        this.bar = bar;
    }

    public ThemedSeekBarBinder(ThemedSeekBar bar, byte unused) {
        this(bar);
    }

    @Subscribe
    public final void onSettingsChanged(TextEvent event) {
        // Requires event.text to be non-null, as equals is called on it.
        if (event.text.equals("settings_ui_color")) {
            bar.refreshDrawableState();
        }
    }

    @Subscribe
    public final void onThemeChanged(RefreshEvent event) {
        if (ThemedSeekBar.isThemed(bar)) {
            bar.refreshDrawableState();
        }
    }

}
