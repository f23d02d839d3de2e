package unnamed;

/**
 * A bookmark was opened by drag.
 */
public final class BookmarkOpenEvent {
}
