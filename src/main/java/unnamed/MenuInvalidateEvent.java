package unnamed;

/**
 * Asks to rebuild the options menu.
 */
public final class MenuInvalidateEvent {
}
