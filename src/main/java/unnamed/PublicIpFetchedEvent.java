package unnamed;

/**
 * The public IP address was fetched.
 */
public final class PublicIpFetchedEvent {
}
