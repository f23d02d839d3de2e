package unnamed;

/**
 * Asks for the user center.
 */
public final class UserCenterEvent {
}
