package unnamed;

/**
 * The order in which WebviewBrowserManager.injectScripts applies the registered WebView extensions:
 * all extensions of FIRST, then SECOND, THIRD and FOURTH. The named levels say where each kind of
 * extension goes.
 */
public final class WebViewScripts {
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    /** The page bridge, applied right after the first scripts. */
    public static final int PRIORITY = SECOND;
    /** The game center plugin. */
    public static final int GAME_CENTER = THIRD;

    private WebViewScripts() {
    }
}
