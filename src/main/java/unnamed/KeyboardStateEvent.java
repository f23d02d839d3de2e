package unnamed;

/**
 * The soft keyboard was shown (visible) or hidden.
 */
public final class KeyboardStateEvent {
    public final boolean visible;
    public final boolean imeOn;

    public KeyboardStateEvent(boolean visible) {
        this.visible = visible;
        this.imeOn = visible;
    }
}
