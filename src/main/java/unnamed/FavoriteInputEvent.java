package unnamed;

/**
 * Enables or disables input in the favorite folder view.
 */
public final class FavoriteInputEvent {
    public final boolean enabled;

    public FavoriteInputEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
