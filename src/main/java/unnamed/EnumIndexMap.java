package unnamed;

public final class EnumIndexMap {

    public static final int[] indexMap = new int[ModeType.values().length];
    /** Screen size class (ScreenSizes, minus one) to device class: small 1, normal 2, else 0. */
    public static final int[] screenSizeClasses = new int[5];
    static {
        screenSizeClasses[ScreenSizes.SMALL - 1] = 1;
        screenSizeClasses[ScreenSizes.NORMAL - 1] = 2;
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
