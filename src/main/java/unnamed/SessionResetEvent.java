package unnamed;

/**
 * The user session was reset.
 */
public final class SessionResetEvent {
}
