package unnamed;

/**
 * Whether a favorite cell shows its item as it was or as changed.
 */
public final class ViewState {
    public static final int UNCHANGED = 0;
    public static final int CHANGED = 1;

    private ViewState() {
    }
}
