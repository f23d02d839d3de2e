package unnamed;

/**
 * Asks for the cookies to be cleared.
 */
public final class ClearCookiesEvent {
}
