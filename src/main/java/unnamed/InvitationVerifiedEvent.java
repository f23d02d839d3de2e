package unnamed;

/**
 * The invitation page finished verifying.
 */
public final class InvitationVerifiedEvent {
}
