package unnamed;

/**
 * Holds the main screen's current state (null: none).
 */
public final class ScreenStateHolder {
    private ScreenState state;

    public ScreenState getState() {
        return state;
    }

    public void setState(ScreenState state) {
        this.state = state;
    }
}
