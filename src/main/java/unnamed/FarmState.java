package unnamed;

/**
 * Whether the speed dial farm page can be used; posted as a CountHolder value.
 */
public final class FarmState {
    public static final int DISABLED = 0;
    public static final int ENABLED = 1;

    private FarmState() {
    }
}
