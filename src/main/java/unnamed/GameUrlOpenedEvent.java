package unnamed;

/**
 * A game URL was opened.
 */
public final class GameUrlOpenedEvent {
}
