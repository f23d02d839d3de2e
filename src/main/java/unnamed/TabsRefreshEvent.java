package unnamed;

/**
 * Asks to refresh the tabs.
 */
public final class TabsRefreshEvent {
}
