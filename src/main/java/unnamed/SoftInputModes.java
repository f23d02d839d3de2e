package unnamed;

/**
 * Soft input modes that SoftInputHelper applies to a window (RESIZE, PAN, NOTHING) or only
 * records (the others).
 */
public final class SoftInputModes {
    public static final int DEFAULT = 0;
    public static final int RESIZE = 1;
    public static final int PAN = 2;
    public static final int NOTHING = 3;
    public static final int UNFOCUSED = 4;
    public static final int VISIBLE = 5;
    /** The window resizes for the keyboard: the same as RESIZE. */
    public static final int ADJUST_RESIZE = RESIZE;

    private SoftInputModes() {
    }
}
