package unnamed;

/**
 * Scripts that the speed dial farm page runs in its web page.
 */
public final class ScriptAction {
    public static final int SPEED_DIAL_ADDED = 1;
    public static final int SPEED_DIAL_REMOVED = 2;
    public static final int UPDATE_CACHE = 3;
    public static final int CLOSE_INPUT = 4;

    private ScriptAction() {
    }
}
