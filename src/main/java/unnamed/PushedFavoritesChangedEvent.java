package unnamed;

/**
 * The pushed favorites changed.
 */
public final class PushedFavoritesChangedEvent {
}
