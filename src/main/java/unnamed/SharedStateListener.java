package unnamed;

/**
 * Told when the shared state changes.
 */
public interface SharedStateListener {
    void onSharedStateChanged(SharedState state);
}
