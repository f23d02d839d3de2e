package unnamed;

/**
 * The favorites tree was written out.
 */
public final class FavoritesFlushEvent {
}
