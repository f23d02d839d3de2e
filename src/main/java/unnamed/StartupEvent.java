package unnamed;

/**
 * Startup is complete; deferred work may run.
 */
public final class StartupEvent {
}
