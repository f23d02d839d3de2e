package unnamed;

/**
 * States of the omnibar. Codes start at 1; values() lists them.
 */
public final class OmniBarState {
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    private static final int[] VALUES = { STATE_ONE, STATE_TWO, STATE_THREE };

    private OmniBarState() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
