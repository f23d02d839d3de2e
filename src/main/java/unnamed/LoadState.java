package unnamed;

/**
 * State of the tab menu's loading (IDLE: closed).
 */
public final class LoadState {
    public static final int IDLE = 0;
    public static final int LOADING = 1;
    public static final int LOADED = 2;

    private LoadState() {
    }
}
