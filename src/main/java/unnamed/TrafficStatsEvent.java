package unnamed;

/**
 * Asks for the traffic statistics (turbo) page.
 */
public class TrafficStatsEvent {
}
