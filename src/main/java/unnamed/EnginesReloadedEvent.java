package unnamed;

/**
 * Asks to open the search page.
 */
public final class EnginesReloadedEvent {
}
