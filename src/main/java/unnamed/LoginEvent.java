package unnamed;

/**
 * The user logged in.
 */
public final class LoginEvent {
}
