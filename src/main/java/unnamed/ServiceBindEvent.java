package unnamed;

/**
 * Asks to bind the download service.
 */
public final class ServiceBindEvent {
}
