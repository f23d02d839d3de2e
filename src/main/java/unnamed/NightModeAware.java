package unnamed;

/**
 * A common interface for views that change their appearance in night mode.
 */
public interface NightModeAware {
    /**
     * The implementations here refresh drawable state only when the value actually changes.
     */
    void setNightMode(boolean nightModeOn);
}
