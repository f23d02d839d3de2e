package unnamed;

/**
 * The active tab was switched.
 */
public final class TabSwitchEvent {
}
