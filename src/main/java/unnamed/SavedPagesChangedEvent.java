package unnamed;

/**
 * The saved pages changed.
 */
public final class SavedPagesChangedEvent {
}
