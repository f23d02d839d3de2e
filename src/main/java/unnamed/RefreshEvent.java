package unnamed;

/**
 * Posted when the theme is (re)applied, so themed views and pages redraw.
 */
public final class RefreshEvent {
    public final boolean initialized;

    public RefreshEvent(boolean initialized) {
        this.initialized = initialized;
    }
}
