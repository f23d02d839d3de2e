package unnamed;

public final class IntEnumConstants extends Enum {
    /**
     * Values start at 1, so zero never matches a constant.
     */
    public static final int firstValue = 1;
    public static final int secondValue = 2;
    private static final int[] valuesArray = new int[]{firstValue, secondValue};

    protected IntEnumConstants() {
        super(null, 0);
    }
}
