package unnamed;

/**
 * Stages of the app's life that the main activity announces (as an IntValue event).
 */
public final class AppState {
    public static final int STARTED = 1;
    public static final int STOPPED = 2;
    public static final int EXIT = 3;

    private AppState() {
    }
}
