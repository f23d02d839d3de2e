package unnamed;

/**
 * The settings page was shown.
 */
public final class SettingsShownEvent {
    public final SettingsFragment fragment;

    public SettingsShownEvent(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
