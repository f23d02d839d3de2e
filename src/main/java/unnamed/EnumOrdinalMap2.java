/*
 * Static lookup tables for OmniBarState and OmniBarKind, each sized to the enum's value count,
 * that give the three listed constants the numbers 1, 2 and 3 at index constant − 1. A
 * NoSuchFieldError on one store is swallowed, so that slot stays 0 and the remaining stores still
 * run.
 */
package unnamed;

public final class EnumOrdinalMap2 {
    public static final int[] stateOrdinals;
    public static final int[] modeOrdinals;

    static {
        stateOrdinals = new int[OmniBarState.values().length];
        try {
            stateOrdinals[OmniBarState.STATE_ONE - 1] = 1;
        } catch (NoSuchFieldError _ex) { }
        try {
            stateOrdinals[OmniBarState.STATE_TWO - 1] = 2;
        } catch (NoSuchFieldError _ex) { }
        try {
            stateOrdinals[OmniBarState.STATE_THREE - 1] = 3;
        } catch (NoSuchFieldError _ex) { }
        modeOrdinals = new int[OmniBarKind.values().length];
        try {
            modeOrdinals[OmniBarKind.KIND_ONE - 1] = 1;
        } catch (NoSuchFieldError _ex) { }
        try {
            modeOrdinals[OmniBarKind.KIND_TWO - 1] = 2;
        } catch (NoSuchFieldError _ex) { }
        try {
            modeOrdinals[OmniBarKind.KIND_THREE - 1] = 3;
        } catch (NoSuchFieldError _ex) { }
    }
}
