package unnamed;

/**
 * What the link sync page is doing.
 */
public final class FragmentState {
    public static final int IDLE = 0;
    public static final int IMPORT = 1;
    public static final int SYNC_ONCE = 2;

    private FragmentState() {
    }
}
