package unnamed;

/**
 * Kinds of omnibar indexed by EnumOrdinalMap2 (values start at 1).
 */
public final class OmniBarKind {
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;
    private static final int[] VALUES = {KIND_ONE, KIND_TWO, KIND_THREE};

    private OmniBarKind() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
