package unnamed;

/**
 * Asks to open the main menu.
 */
public final class MenuOpenEvent {
}
