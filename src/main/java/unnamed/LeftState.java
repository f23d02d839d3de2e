package unnamed;

/**
 * What the omnibar's left button shows. Codes start at 1 (0 means not set yet).
 */
public final class LeftState {
    public static final int SEARCH = 1;
    public static final int URL = 2;
    public static final int DASHBOARD = 3;
    public static final int LOADING = 4;

    private LeftState() {
    }
}
