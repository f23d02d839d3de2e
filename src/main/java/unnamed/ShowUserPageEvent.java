package unnamed;

/**
 * Asks for the user page.
 */
public final class ShowUserPageEvent {
}
