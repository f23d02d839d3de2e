package unnamed;

/**
 * What the omnibar's right button does. Codes start at 1 (0 means not set yet).
 */
public final class RightState {
    public static final int STOP = 1;
    public static final int RELOAD = 2;
    public static final int CLEAR = 3;

    private RightState() {
    }
}
