package unnamed;

/**
 * All application data was cleared.
 */
public final class AppDataClearedEvent {
}
