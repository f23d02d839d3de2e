package unnamed;

/**
 * Static lookup tables sized to each enum; slots never assigned stay 0.
 */
public final class EnumOrdinalMap {
    public static final int[] stateOrdinals;
    public static final int[] modeOrdinals;

    static {
        stateOrdinals = new int[ActionBarState.values().length];
        // Each assignment has its own guard, so a missing constant leaves only that slot at 0.
        try {
            stateOrdinals[ActionBarState.STATE_ONE - 1] = 1;
        } catch (NoSuchFieldError _ex) { }
        try {
            stateOrdinals[ActionBarState.STATE_TWO - 1] = 2;
        } catch (NoSuchFieldError _ex) { }
        try {
            stateOrdinals[ActionBarState.STATE_THREE - 1] = 3;
        } catch (NoSuchFieldError _ex) { }
        try {
            stateOrdinals[ActionBarState.STATE_FOUR - 1] = 4;
        } catch (NoSuchFieldError _ex) { }
        modeOrdinals = new int[ActionBarMode.values().length];
        try {
            modeOrdinals[ActionBarMode.MODE_ONE - 1] = 1;
        } catch (NoSuchFieldError _ex) { }
        try {
            modeOrdinals[ActionBarMode.MODE_TWO - 1] = 2;
        } catch (NoSuchFieldError _ex) { }
    }
}
