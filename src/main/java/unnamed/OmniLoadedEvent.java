package unnamed;

/**
 * Asks to stop loading the active tab.
 */
public class OmniLoadedEvent {
}
