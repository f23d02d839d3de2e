package unnamed;

/**
 * The action bar's button sets: on a page, on the start page, while editing the URL, and while
 * searching. Values start at 1; EnumOrdinalMap indexes them minus 1.
 */
public final class ButtonSet {
    public static final int DEFAULT = 1;
    public static final int START_PAGE = 2;
    public static final int EDITING = 3;
    public static final int SEARCH = 4;
    private static final int[] VALUES = {DEFAULT, START_PAGE, EDITING, SEARCH};

    private ButtonSet() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
