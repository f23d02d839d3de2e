package unnamed;

/**
 * State of the tab menu's loading (IDLE: closed).
 */
public final class LoadState {
    /**
     * The only LabelEntry positions posted are the find requests; the bar is held open until the
     * find-in-page panel closes, so IDLE is the close request.
     */
    public static final int IDLE = FindRequestType.CLOSE;
    public static final int LOADING = 1;
    public static final int LOADED = 2;

    private LoadState() {
    }
}
