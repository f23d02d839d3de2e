package unnamed;

/**
 * Whether the speed dial farm page can be used; posted as a CountHolder value, which the add
 * item's handler reads by the ViewMode names (LIST when enabled, BOOKMARKS when disabled).
 */
public final class FarmState {
    public static final int DISABLED = ViewMode.BOOKMARKS;
    public static final int ENABLED = ViewMode.LIST;

    private FarmState() {
    }
}
