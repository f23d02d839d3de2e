package unnamed;

/**
 * Steps of the guide's final page.
 */
public final class FinalPageState {
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    private FinalPageState() {
    }
}
