package unnamed;

/**
 * The sections of the settings page. The codes start at 1 (0 means no section), and values()
 * lists them in order, so that values()[code - 1] gives a code back.
 */
public final class SettingsSection {
    public static final int PERSONALIZATION = 1;
    public static final int BROWSER = 2;
    public static final int ABOUT = 3;
    /** The weather search setting is a row of the browser section (settings_browser_section). */
    public static final int WEATHER_SEARCH = BROWSER;

    private static final int[] VALUES = { PERSONALIZATION, BROWSER, ABOUT };

    private SettingsSection() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
