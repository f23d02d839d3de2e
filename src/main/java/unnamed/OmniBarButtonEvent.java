package unnamed;

/**
 * The extra button of the omnibar was pressed.
 */
public final class OmniBarButtonEvent {
    public final boolean pressed;

    public OmniBarButtonEvent(boolean pressed) {
        this.pressed = pressed;
    }
}
