/*
 * Static lookup tables, sized to the ButtonSet and ActionBarMode value counts, that number the
 * listed constants 1, 2, 3 and so on at index constant − 1. Each store sits in its own try, so a
 * NoSuchFieldError skips just that entry, leaving its slot at 0 while the others still fill.
 */
package unnamed;

public final class EnumOrdinalMap {
    public static final int[] buttonSet;
    public static final int[] actionBarMode;

    static {
        buttonSet = new int[ButtonSet.values().length];
        try {
            buttonSet[ButtonSet.DEFAULT - 1] = 1;
        } catch (NoSuchFieldError _ex) { }
        try {
            buttonSet[ButtonSet.START_PAGE - 1] = 2;
        } catch (NoSuchFieldError _ex) { }
        try {
            buttonSet[ButtonSet.EDITING - 1] = 3;
        } catch (NoSuchFieldError _ex) { }
        try {
            buttonSet[ButtonSet.SEARCH - 1] = 4;
        } catch (NoSuchFieldError _ex) { }
        actionBarMode = new int[ActionBarMode.values().length];
        try {
            actionBarMode[ActionBarMode.MODE_ONE - 1] = 1;
        } catch (NoSuchFieldError _ex) { }
        try {
            actionBarMode[ActionBarMode.MODE_TWO - 1] = 2;
        } catch (NoSuchFieldError _ex) { }
    }
}
