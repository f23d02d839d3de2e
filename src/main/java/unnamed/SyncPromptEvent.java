package unnamed;

/**
 * Asks for the sync prompt.
 */
public final class SyncPromptEvent {
}
