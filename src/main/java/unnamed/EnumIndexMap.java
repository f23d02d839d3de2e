package unnamed;

public final class EnumIndexMap {

    public static final int[] indexMap = new int[ModeType.values().length];
    static {
        // Each constant is filled under its own guard, so a NoSuchFieldError for one leaves only
        // that slot at zero.
        try {
            indexMap[ModeType.firstValue - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexMap[ModeType.secondValue - 1] = 2;
        } catch (NoSuchFieldError e3) {
        }
    }
}
