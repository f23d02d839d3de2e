package unnamed;

/**
 * The favorites tree changed.
 */
public final class FavoritesChangedEvent {
}
