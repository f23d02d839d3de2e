package unnamed;

/**
 * The IME toolbar was closed.
 */
public final class ImeToolbarCloseEvent {
}
