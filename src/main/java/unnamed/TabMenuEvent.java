package unnamed;

/**
 * Asks to open the tab menu.
 */
public final class TabMenuEvent {
}
