package unnamed;

/**
 * Asks for the traffic statistics (turbo) page.
 */
public final class TrafficStatsEvent {
}
