package unnamed;

/**
 * Asks to close the tab switcher and refresh the tabs.
 */
public final class CloseAllEvent {
}
