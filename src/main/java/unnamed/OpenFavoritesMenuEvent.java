package unnamed;

/**
 * Asks for the favorites menu of the start page.
 */
public final class OpenFavoritesMenuEvent {
}
